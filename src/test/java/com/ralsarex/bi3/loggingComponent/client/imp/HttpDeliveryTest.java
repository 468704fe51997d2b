/*
 * Sets SERVER_TYPE to http so a login record is posted to LogServer's /jsp/LogServer.jsp endpoint
 * and is counted as soon as login returns. The server's clock runs two hours ahead, but over HTTP
 * the test expects no time check. timeDifferenceMap stays empty, and the record's operatDate lies
 * within 5 s of the local clock.
 */
package com.ralsarex.bi3.loggingComponent.client.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;
import com.ralsarex.bi3.loggingComponent.client.TestSettings;
import com.ralsarex.bi3.loggingComponent.client.work.InitClient;

import logserver.LogServer;

import org.junit.Test;

/**
 * SERVER_TYPE=http: records go through ILogQueue.addToQueue to the stand-in's /jsp/LogServer.jsp,
 * timed by the local clock.
 */
public class HttpDeliveryTest {

	@Test
	public void recordArrivesOverHttpWithTheLocalClock() throws Exception {
		int port = TestSettings.freePort();
		// The 7,200,000 ms offset shows up only in TCP time-check answers; here it lets the test
		// see that the client did not adopt it.
		LogServer server = new LogServer(null, 2 * 3600 * 1000L);
		server.startHttp(port);
		TestSettings.set("client_conf", "SERVER_TYPE", "http", "SERVER_HOSTS", "127.0.0.1:" + port);

		new LogService().login("s1", "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		assertEquals(1, server.received.size());
		String date = (String) TestSettings.lastRecord(server, "LOGIN:H").get("operatDate");
		assertTrue(InitClient.timeDifferenceMap.isEmpty());
		// operatDate has second precision in yyyyMMddHHmmss, so 5000 ms leaves room for truncation
		// and run time.
		assertTrue(Math.abs(new java.text.SimpleDateFormat("yyyyMMddHHmmss").parse(date).getTime() - System.currentTimeMillis()) < 5000);
		server.stop();
	}
}
