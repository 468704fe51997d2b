/*
 * Configures four hosts and writes the third into blacklist.txt in the cache folder before
 * InitClient starts, with servers on the other three. The test expects hosts to leave out the
 * blacklisted host and 60 logins to be spread over the three servers, at least 5 each. A is then
 * restarted on its port, answering each log line with a status map that marks B as 0. After a
 * record reaches A, the test expects B dropped from hosts, written as the only line of
 * blacklist.txt, and sent nothing more.
 */
package com.ralsarex.bi3.loggingComponent.client.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnovia.biframe.log.impl.LogLevelEnum;
import com.jalnovia.biframe.log.impl.OperResultEnum;
import com.ralsarex.bi3.loggingComponent.client.TestSettings;
import com.ralsarex.bi3.loggingComponent.client.imp.LogService;

import java.io.FileWriter;
import java.nio.file.Files;

import logserver.LogServer;

import org.junit.Test;

/**
 * Several log hosts: the blacklist at start, ketama spreading, and the server's host-status map.
 */
public class HostStatusTest {

	/**
	 * Session ids run s0, s1, … on every call, so repeated calls reuse the same ids.
	 */
	private void login(int times) {
		for (int i = 0; i < times; i++) {
			new LogService().login("s" + i, "u1", "User One", "1", OperResultEnum.Success, LogLevelEnum.Low, "10.0.0.9");
		}
	}

	@Test
	public void hostsFollowTheBlacklistTheHashRingAndTheStatusMap() throws Exception {
		int a = TestSettings.freePort(), b = TestSettings.freePort(), c = TestSettings.freePort(), d = TestSettings.freePort();
		String hostA = "127.0.0.1:" + a, hostB = "127.0.0.1:" + b, hostC = "127.0.0.1:" + c, hostD = "127.0.0.1:" + d;
		TestSettings.set("client_conf", "SERVER_HOSTS", hostA + "," + hostB + "," + hostC + "," + hostD);
		// Written after set, which empties the cache folder, and before InitClient is first read
		// below.
		FileWriter blacklist = new FileWriter(TestSettings.cacheFile("blacklist.txt"));
		blacklist.write(hostC + "\r\n");
		blacklist.close();
		LogServer serverA = new LogServer(null, 0), serverB = new LogServer(null, 0), serverD = new LogServer(null, 0);
		serverA.startTcp(a);
		serverB.startTcp(b);
		serverD.startTcp(d);

		assertEquals("[" + hostA + ", " + hostB + ", " + hostD + "]", InitClient.hosts.toString());
		login(60);
		assertEquals(60, serverA.received.size() + serverB.received.size() + serverD.received.size());
		assertTrue(serverA.received.size() >= 5 && serverB.received.size() >= 5 && serverD.received.size() >= 5);

		serverA.stop();
		// Answers each log line with {"A":"1","B":"0","D":"1"}, keyed by host:port.
		LogServer statusA = new LogServer(hostA + "=1," + hostB + "=0," + hostD + "=1", 0);
		statusA.startTcp(a);
		// Up to 40 single logins, stopping once one lands on A and so receives the status map.
		for (int i = 0; i < 40 && statusA.received.isEmpty(); i++) {
			login(1);
		}
		assertEquals(2, InitClient.hosts.size());
		assertEquals(-1, InitClient.hosts.toString().indexOf(hostB));
		// The file now holds only B; C's earlier entry is gone.
		assertEquals(hostB + "\r\n", new String(Files.readAllBytes(TestSettings.cacheFile("blacklist.txt").toPath())));
		int atB = serverB.received.size();
		login(20);
		// Twenty more logins leave B's count where it was.
		assertEquals(atB, serverB.received.size());
		serverB.stop();
		serverD.stop();
		statusA.stop();
	}
}
