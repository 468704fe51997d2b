/*
 * Sends records over TCP, the default delivery type, to one LogServer shared by all tests, whose
 * clock runs two hours ahead. Each test makes a call through the shared LogService and reads back
 * the newest received line with TestSettings.lastRecord, which also checks the tag and the line's
 * layout. The tests cover login and logout as hit records, operation records with their old and
 * new maps, the H tag of hits, and the time check. That check stores the server's offset for the
 * current month, keeps it in system_time_offset.properties, and shifts later records. A record
 * with a blank required field is expected not to be sent.
 */
package com.ralsarex.bi3.loggingComponent.client.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalnovia.biframe.log.impl.ILogService;
import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;
import com.ralsarex.bi3.loggingComponent.client.TestSettings;
import com.ralsarex.bi3.loggingComponent.client.bean.LogBean;
import com.ralsarex.bi3.loggingComponent.client.work.InitClient;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import logserver.LogServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Records sent over Netty to the log server stand-in, whose clock runs two hours ahead.
 */
public class NettyDeliveryTest {
	/**
	 * Two hours, 2 × 3600 × 1000 = 7,200,000 ms.
	 */
	static final long SERVER_AHEAD = 2 * 3600 * 1000L;
	static LogServer server;
	static ILogService log;

	@BeforeClass
	public static void start() throws Exception {
		int port = TestSettings.freePort();
		server = new LogServer(null, SERVER_AHEAD);
		server.startTcp(port);
		TestSettings.set("client_conf", "SERVER_HOSTS", "127.0.0.1:" + port);
		log = new LogService();
		// the offset file made at start is gone before the first time check, as when the cache
		// folder is emptied while the application runs
		assertEquals(1, InitClient.hosts.size());
		// InitClient has started by now, since hosts was read just above, so this removes the file
		// start wrote rather than one start would read.
		TestSettings.cacheFile("system_time_offset.properties").delete();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/**
	 * A single-entry map of one table to one column and value, the shape log takes for old and new
	 * values.
	 */
	static Map<String, Map<String, String>> map(String table, String column, String value) {
		return Collections.singletonMap(table, Collections.singletonMap(column, value));
	}

	@Test
	public void loginAndLogoutArriveAsHitRecords() throws Exception {
		// lastRecord reads the newest line, so each check follows the call it checks and assumes
		// delivery is done when the call returns.
		log.login("s1", "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		Map<String, Object> record = TestSettings.lastRecord(server, "LOGIN:H");
		assertEquals("u1", record.get("userId"));
		assertEquals("LOGIN", record.get("operateType"));
		assertEquals("success", record.get("operateResult"));
		log.logout("s1", "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		assertEquals("LOGOUT", TestSettings.lastRecord(server, "LOGOUT:H").get("operateType"));
	}

	@Test
	public void operationRecordCarriesOldAndNewValues() throws Exception {
		log.log("s1", "u1", "User One", "UPDATE", "R1", "Report", "", "1", "/report", "changed the title",
				OperResultEnum.Success, LogLevelEnum.High, "header", "10.0.0.9",
				map("t_report", "title_标题", "old"), map("t_report", "title_标题", "new"));
		Map<String, Object> record = TestSettings.lastRecord(server, "O");
		assertEquals("R1", record.get("resourceId"));
		assertEquals("high", record.get("logLevel"));
		assertEquals("127.0.0.1", record.get("serverAddr"));
		// After the JSON round trip through stringToLogMap, the nested maps are expected to
		// compare equal to the ones sent.
		assertEquals(map("t_report", "title_标题", "old"), record.get("oldMap"));
		assertEquals(map("t_report", "title_标题", "new"), record.get("newMap"));
	}

	@Test
	public void hitRecordIsTaggedH() throws Exception {
		log.logHit("s1", "u1", "User One", "LOG_OPERATION_HIT", "R1", "Report", "", "1", "/report",
				"opened", OperResultEnum.Success, LogLevelEnum.Medium, "10.0.0.9");
		assertEquals("R1", TestSettings.lastRecord(server, "H").get("resourceId"));
	}

	@Test
	public void timeCheckKeepsTheServerOffsetAndCorrectsLaterRecords() throws Exception {
		// This login guarantees a send, and with it a time check. The server answers its time
		// minus the client's millis, about 7,200,000 plus transit, so 5000 ms of tolerance is
		// allowed.
		log.login("s1", "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		Long offset = InitClient.timeDifferenceMap.get(month);
		assertNotNull(offset);
		assertTrue(String.valueOf(offset), Math.abs(offset - SERVER_AHEAD) < 5000);
		// The kept file maps the current yyyyMM to the offset in ms as text.
		Properties kept = new Properties();
		kept.load(new FileInputStream(TestSettings.cacheFile("system_time_offset.properties")));
		assertEquals(offset.toString(), kept.getProperty(month));

		log.login("s1", "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		// A record sent after the check is expected to carry the local time plus the offset.
		long sent = new SimpleDateFormat("yyyyMMddHHmmss").parse((String) TestSettings.lastRecord(server, "LOGIN:H").get("operatDate")).getTime();
		assertTrue(Math.abs(sent - System.currentTimeMillis() - offset) < 5000);

		// With check set, the bean's fixed time is shifted by the offset. With exactly 7,200,000
		// ms, 20261201080000 becomes 20261201100000.
		LogBean bean = new LogBean();
		bean.setOperTime("20261201080000");
		bean.setCheck(true);
		bean.setSessionId("s1");
		bean.setUserId("u1");
		bean.setUserName("User One");
		bean.setOperType("EXPORT");
		bean.setResourceId("R1");
		bean.setResourceType("1");
		bean.setMsg("exported");
		bean.setOperationResult(OperResultEnum.Success);
		bean.setLogLevel(LogLevelEnum.Low);
		bean.setClientAddress("10.0.0.9");
		log.log(bean);
		String expected = new SimpleDateFormat("yyyyMMddHHmmss").format(
				new SimpleDateFormat("yyyyMMddHHmmss").parse("20261201080000").getTime() + offset);
		assertEquals(expected, TestSettings.lastRecord(server, "O").get("operatDate"));
		// Without check, the given time is sent unchanged.
		bean.setCheck(false);
		log.log(bean);
		assertEquals("20261201080000", TestSettings.lastRecord(server, "O").get("operatDate"));
	}

	@Test
	public void recordMissingARequiredFieldIsNotSent() throws Exception {
		// This login makes sure an O-free baseline exists, and before counts from here.
		log.login("s1", "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		int before = server.received.size();
		// A session id of a single space is expected to count as missing.
		log.login(" ", "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		// The empty string argument makes this record incomplete, so it is not sent. The next call
		// differs in that argument and in its extra map.
		log.log("s1", "u1", "User One", "UPDATE", "R1", "", "1", "10.0.0.9", null);
		log.log("s1", "u1", "User One", "UPDATE", "R1", "Report", "1", "10.0.0.9", Collections.singletonMap("k", "v"));
		assertEquals(before + 1, server.received.size());
		// The extra map's entries are expected as top-level fields of the record, so "k" is read
		// directly.
		assertEquals("v", TestSettings.lastRecord(server, "O").get("k"));
	}
}
