/*
 * Repeats the local-storage path against MySQL: client_jdbc gets the Connector/J driver and URL,
 * and SERVER_HOSTS names a port where nothing listens. The temp tables are dropped first, so the
 * client has to create them in MySQL before one operation record with only new values can be
 * stored. The test expects one operation row joined to one detail row, and an empty hit table.
 */
package com.ralsarex.bi3.loggingComponent.client;

import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;
import com.ralsarex.bi3.loggingComponent.client.imp.LogService;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

/**
 * The MySQL dialect, on the MariaDB of db/setup.sh through MySQL Connector/J.
 */
public class MysqlStorageTest {

	@Test
	public void startCreatesTheTablesAndARecordIsStored() throws Exception {
		String url = "jdbc:mysql://127.0.0.1:3306/logclient";
		Connection db = DriverManager.getConnection(url, "logclient", "logclient");
		Statement st = db.createStatement();
		// Dropping the tables makes the test exercise table creation in the MySQL dialect.
		st.execute("drop table if exists lkg_oper_log_temp, lkg_oper_log_detail_temp, lkg_hitrate_log_temp");
		TestSettings.set("client_conf", "SERVER_HOSTS", "127.0.0.1:" + TestSettings.freePort());
		// Both files are replaced before LogService is used. TestSettings keeps every replaced
		// file, so the client_conf change above still holds.
		TestSettings.set("client_jdbc", "client.JDBC.Driver", "com.mysql.cj.jdbc.Driver", "client.JDBC.ConnectionURL", url);

		Map<String, Map<String, String>> newMap = Collections.singletonMap("t_report",
				Collections.singletonMap("title_标题", "new title"));
		new LogService().log("s1", "u1", "User One", "UPDATE", "R1", "Report", "", "1", "/report",
				"changed the title", OperResultEnum.Success, LogLevelEnum.High, "header", "10.0.0.9", null, newMap);
		LocalStorageTest.assertRows(st, "u1,R1,t_report,title,new title,1", "select concat_ws(',', o.operatorid, o.resourceid,"
				+ " d.tablename, d.columnname, d.columnvalue, d.modifiedflag) from lkg_oper_log_temp o"
				+ " join lkg_oper_log_detail_temp d on o.logid = d.logid");
		// The count also fails if lkg_hitrate_log_temp was not created.
		LocalStorageTest.assertRows(st, "0", "select count(*) from lkg_hitrate_log_temp");
		db.close();
	}
}
