/*
 * Points SERVER_HOSTS at a port where nothing listens, so delivery fails and the test expects
 * records in the PostgreSQL temp tables instead. start drops the three temp tables, so any rows
 * found come from this run and the tables must have been created again by the component.
 * assertRows polls a query until its rows, joined with '|', match the expected text. The tests
 * cover an operation record with its detail rows, hit and login records in the hitrate table, and
 * an IMPORT-tagged line passed straight to LogClient.send.
 */
package com.ralsarex.bi3.loggingComponent.client;

import static org.junit.Assert.assertEquals;

import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;
import com.ralsarex.bi3.loggingComponent.client.imp.LogService;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * No log server answers: records are stored in the PostgreSQL temp tables.
 */
public class LocalStorageTest {
	/**
	 * Opened once in start and closed in stop; both tests and MysqlStorageTest's reuse of
	 * assertRows go through a Statement like this one.
	 */
	static Connection db;
	static Statement st;

	@BeforeClass
	public static void start() throws Exception {
		// freePort returns a port whose socket is already closed, so every connection to this host
		// is refused.
		TestSettings.set("client_conf", "SERVER_HOSTS", "127.0.0.1:" + TestSettings.freePort());
		db = TestSettings.postgres();
		st = db.createStatement();
		st.execute("drop table if exists lkg_oper_log_temp, lkg_oper_log_detail_temp, lkg_hitrate_log_temp");
	}

	@AfterClass
	public static void stop() throws Exception {
		db.close();
	}

	/** Waits up to 5 s for the rows: a refused connection stores the record after send returns. */
	static void assertRows(Statement st, String expected, String sql) throws Exception {
		String rows = null;
		// Up to 50 reads 100 ms apart, about 5 s. The sleep sits in the update clause, so it runs
		// only after a read that did not match, and rows starts as null so at least one read
		// happens.
		for (int i = 0; i < 50 && !expected.equals(rows); i++, Thread.sleep(100)) {
			ResultSet rs = st.executeQuery(sql);
			StringBuilder values = new StringBuilder();
			while (rs.next()) {
				// Rows "a" and "b" give "a|b"; an empty result gives "", which never equals a
				// non-empty expected text.
				values.append(values.length() > 0 ? "|" : "").append(rs.getString(1));
			}
			rows = values.toString();
		}
		assertEquals(expected, rows);
	}

	@Test
	public void operationRecordGivesItsRowAndADetailRowPerValue() throws Exception {
		Map<String, Map<String, String>> oldMap = new HashMap<String, Map<String, String>>();
		oldMap.put("t_report", new HashMap<String, String>());
		oldMap.get("t_report").put("title_标题", "old title");
		// A null old value is still expected to produce a detail row.
		oldMap.get("t_report").put("owner_负责人", null);
		Map<String, Map<String, String>> newMap = new HashMap<String, Map<String, String>>();
		newMap.put("t_report", new HashMap<String, String>());
		newMap.get("t_report").put("title_标题", "new title");
		new LogService().log("s1", "u1", "User One", "UPDATE", "R1", "Report", "", "1", "/report",
				"changed the title", OperResultEnum.Success, LogLevelEnum.High, "header", "10.0.0.9", oldMap, newMap);

		// The enum values are expected in lower case, as success and high.
		assertRows(st, "u1,UPDATE,R1,changed the title,success,high,EXAMPLE",
				"select concat_ws(',', operatorid, operatertype, resourceid, msg, operationresult, loglevel, appid) from lkg_oper_log_temp where operatorid = 'u1'");
		// One detail row per old and new value: old values get modifiedflag 0 and new ones 1, and
		// each key is split at the underscore into columnname and columnchn. concat_ws drops NULL
		// arguments, so the empty field in the owner row shows its null value is stored as an
		// empty string. order by 1 sorts on the whole text.
		assertRows(st, "t_report,owner,负责人,,0|t_report,title,标题,new title,1|t_report,title,标题,old title,0",
				"select concat_ws(',', d.tablename, d.columnname, d.columnchn, d.columnvalue, d.modifiedflag) from lkg_oper_log_detail_temp d"
				+ " join lkg_oper_log_temp o on o.logid = d.logid order by 1");
	}

	@Test
	public void hitLoginAndImportTaggedRecordsAreStored() throws Exception {
		LogService log = new LogService();
		log.logHit("s1", "u1", "User One", "LOG_OPERATION_HIT", "R2", "Report", "", "1", "/report", "opened",
				OperResultEnum.Success, LogLevelEnum.Medium, "10.0.0.9");
		// A login is expected in lkg_hitrate_log_temp too, with LOGIN as both resourceid and
		// operatertype.
		log.login("s1", "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		assertRows(st, "LOGIN,LOGIN|R2,LOG_OPERATION_HIT",
				"select concat_ws(',', resourceid, operatertype) from lkg_hitrate_log_temp where userid = 'u1' order by 1");

		// The raw line uses the layout TestSettings.lastRecord checks: IMPORT plus tag O, an
		// 8-digit date, the JSON fields and EXAMPLE. The test expects it in the operation table
		// with operatedate taken from the JSON's operatDate.
		LogClient.getInstance().send("IMPORT:O:20261212:{\"operatDate\":\"20261212080000\",\"userId\":\"u2\",\"resourceId\":\"R3\"}:EXAMPLE");
		assertRows(st, "20261212080000,R3", "select concat_ws(',', operatedate, resourceid) from lkg_oper_log_temp where operatorid = 'u2'");
	}
}
