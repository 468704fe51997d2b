/*
 * Starts InitClient with the shipped client_conf after dropping the temp tables. Before start, it
 * writes an offset of 60000 ms for the current month into the cache folder. The test expects netty
 * delivery, that kept offset, one host, a ClientController, and the three temp tables created at
 * start. A later checkTableIsExist returns true and leaves the rows seeded in between untouched.
 * Then destroyed must close the client pool.
 */
package com.ralsarex.bi3.loggingComponent.client.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralsarex.bi3.loggingComponent.client.TestSettings;
import com.ralsarex.dbutils.QueryRunner;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

/**
 * Start: InitClient with the shipped settings against the PostgreSQL of db/setup.sh.
 */
public class InitClientTest {

	@Test
	public void startReadsTheKeptOffsetAndCreatesTheLogTablesOnce() throws Exception {
		Connection db = TestSettings.postgres();
		Statement st = db.createStatement();
		st.execute("drop table if exists lkg_hitrate_log_temp, lkg_oper_log_temp, lkg_oper_log_detail_temp");
		// No keys are replaced, but set still empties the cache folder and installs the class
		// loader, so it must come before the offset file is written.
		TestSettings.set("client_conf");
		String month = new SimpleDateFormat("yyyyMM").format(new Date());
		FileWriter offsets = new FileWriter(TestSettings.cacheFile("system_time_offset.properties"));
		offsets.write(month + "=60000\n");
		offsets.close();

		// The first read of InitClient starts it, after the offset file exists.
		assertEquals("netty", InitClient.SERVER_TYPE);
		assertEquals(Long.valueOf(60000), InitClient.timeDifferenceMap.get(month));
		assertEquals(1, InitClient.hosts.size());
		assertTrue(InitClient.getControllerClass() instanceof com.ralsarex.bi3.loggingComponent.client.imp.ClientController);
		// These inserts work only if start created the tables.
		st.execute("insert into lkg_oper_log_temp(logid) values ('kept')");
		st.execute("insert into lkg_oper_log_detail_temp(detailid, modifiedflag) values ('kept', 1)");
		st.execute("insert into lkg_hitrate_log_temp(uniqueid) values ('kept')");

		// Each table still holds its single seeded row afterwards, so the check neither recreated
		// nor emptied any of them.
		assertTrue(ClientTools.getInstance().checkTableIsExist());
		for (String table : new String[] { "lkg_oper_log_temp", "lkg_oper_log_detail_temp", "lkg_hitrate_log_temp" }) {
			ResultSet rs = st.executeQuery("select count(*) from " + table);
			rs.next();
			assertEquals(table, 1, rs.getInt(1));
		}
		db.close();

		// a pool looked up through jndi belongs to the container and is left open
		InitClient.dbMap.put("jndi", new QueryRunner(new PGSimpleDataSource()));
		// destroyed has to get past the extra jndi entry. Afterwards the client pool must refuse
		// new connections with an SQLException.
		InitClient.destroyed();
		try {
			InitClient.dbMap.get("client").getDataSource().getConnection();
			fail("the pool is closed");
		} catch (SQLException closed) {
			// expected
		}
	}
}
