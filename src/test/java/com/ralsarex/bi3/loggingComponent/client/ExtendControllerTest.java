/*
 * Points the client at a free local port and names RecordingController as the extension
 * controller, then logs one operation and one hit. The test polls the controller's call list for
 * up to five seconds, then checks that the table check came first, followed by the operation
 * record and then the hit record.
 */
package com.ralsarex.bi3.loggingComponent.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralsarex.bi3.loggingComponent.client.imp.LogService;
import com.ralsarex.bi3.loggingComponent.client.work.InitClient;
import com.ralsarex.bi3.loggingComponent.extend.IEController;
import com.ralsarex.dbutils.QueryRunner;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * CLIENT_EXTEND_CLASSNAME: the named controller receives the records that no server takes.
 */
public class ExtendControllerTest {

	/** A custom storage controller that keeps what it receives. */
	public static class RecordingController implements IEController {
		/**
		 * The list is static and synchronized because the test never holds the controller
		 * instance, and the calls may arrive from another thread.
		 */
		static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

		public boolean checkClientTableIsExist(QueryRunner transaction) {
			calls.add("check");
			return true;
		}

		public void operLogStorage(QueryRunner transaction, Connection con, Map<String, Object> logMap) {
			calls.add("oper " + logMap.get("resourceId"));
		}

		public void visitLogStorage(QueryRunner transaction, Connection con, Map<String, Object> logMap) {
			calls.add("visit " + logMap.get("resourceId"));
		}
	}

	@Test
	public void namedControllerReceivesTheRecords() throws Exception {
		// freePort supplies a port with no listener, so no server takes the records and they go to
		// the named controller.
		TestSettings.set("client_conf", "SERVER_HOSTS", "127.0.0.1:" + TestSettings.freePort(),
				"CLIENT_EXTEND_CLASSNAME", RecordingController.class.getName());
		LogService log = new LogService();
		log.log("s1", "u1", "User One", "UPDATE", "R1", "Report", "1", "10.0.0.9", null);
		log.logHit("s1", "u1", "User One", "LOG_OPERATION_HIT", "R2", "Report", "1", "10.0.0.9", null);

		assertTrue(InitClient.getControllerClass() instanceof RecordingController);
		// The loop stops as soon as three calls arrive, or after 50 waits of 100 ms each.
		for (int i = 0; i < 50 && RecordingController.calls.size() < 3; i++) {
			Thread.sleep(100);
		}
		// Comparing the list's toString checks both the content and the order of the three calls
		// in one assertion.
		assertEquals("[check, oper R1, visit R2]", RecordingController.calls.toString());
	}
}
