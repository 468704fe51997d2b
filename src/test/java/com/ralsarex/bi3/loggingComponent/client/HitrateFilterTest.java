/*
 * Runs HitrateFilter on every path of an embedded Jetty context in front of PageServlet, with a
 * LogServer on TCP as the only log host and a TEST_PAGE row in lkg_func that registers
 * /registered. A /login request puts a User into the HTTP session, and the session cookie it
 * returns is replayed on later requests. After that the test expects one H-tagged hit record
 * carrying the session user and the lkg_func row for /registered. It expects nothing for the
 * unregistered /other, and nothing for /registered without a session. Every page still answers
 * with its own path and the request encoding.
 */
package com.ralsarex.bi3.loggingComponent.client;

import static org.junit.Assert.assertEquals;

import com.jalnovia.biframe.privilege.IUser;
import com.jalnovia.biframe.privilege.IUserSession;
import com.ralsarex.bi3.loggingComponent.client.work.InitClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;
import java.util.EnumSet;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import logserver.LogServer;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;

/**
 * HitrateFilter in a Jetty servlet container, in front of a page registered in lkg_func.
 */
public class HitrateFilterTest {

	/** The platform's part: the logged-in user u1. */
	public static class User implements IUserSession {
		/**
		 * Id of the Jetty session the user was stored in, so getSessionID agrees with the cookie
		 * the client sends back.
		 */
		private final String sessionId;

		User(String sessionId) {
			this.sessionId = sessionId;
		}

		/**
		 * The user object is null; the expected hit takes its userId, u1, from getUserID.
		 */
		public IUser getUser() {
			return null;
		}

		public String getSessionID() {
			return sessionId;
		}

		public String getClientIP() {
			return "127.0.0.1";
		}

		public String getUserID() {
			return "u1";
		}

		public String getUserName() {
			return "User One";
		}

		public String getUserCityID() {
			return null;
		}

		public String getOAUserID() {
			return null;
		}

		public String getGroupId() {
			return null;
		}
	}

	/** A page that answers its own path; /login also keeps the user in the session. */
	public static class PageServlet extends HttpServlet {
		@Override
		protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
			// Only /login stores the user, under IUserSession.ASIA_SESSION_NAME. getSession()
			// creates the session here, so this response carries the Set-Cookie header that get
			// reads.
			if ("/login".equals(request.getServletPath())) {
				request.getSession().setAttribute(IUserSession.ASIA_SESSION_NAME, new User(request.getSession().getId()));
			}
			// The assertions expect UTF-8 as the request encoding although the client sends no
			// charset, which ties it to the filter's encoding init parameter.
			response.getWriter().print("page " + request.getServletPath() + " " + request.getCharacterEncoding());
		}
	}

	/**
	 * Sends a GET, with a Cookie header when one is given, reads the body byte by byte and decodes
	 * it as UTF-8. When setCookie is given, its first slot receives the part of Set-Cookie before
	 * the first ';', e.g. "JSESSIONID=abc; Path=/" gives "JSESSIONID=abc". getHeaderField returns
	 * null when the response has no Set-Cookie, so pass setCookie only for a request that starts a
	 * session.
	 */
	private String get(String url, String cookie, String[] setCookie) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			con.setRequestProperty("Cookie", cookie);
		}
		InputStream in = con.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			body.write(b);
		}
		if (setCookie != null) {
			setCookie[0] = con.getHeaderField("Set-Cookie").split(";")[0];
		}
		return body.toString("UTF-8");
	}

	@Test
	public void registeredPageIsLoggedAndServedOthersOnlyServed() throws Exception {
		Connection db = TestSettings.postgres();
		Statement st = db.createStatement();
		// Deleting first lets reruns start from exactly one TEST_PAGE row.
		st.execute("delete from lkg_func where func_id = 'TEST_PAGE'");
		// Positional values: id, name, path and type '2'. The hit's resourceId, resourcePath and
		// resourceType are expected to come from this row.
		st.execute("insert into lkg_func values ('TEST_PAGE', 'Test page', '/registered', '2')");
		db.close();
		int port = TestSettings.freePort();
		LogServer logServer = new LogServer(null, 0);
		logServer.startTcp(port);
		// The settings must be replaced before InitClient is first touched, which happens on the
		// next line through InitClient.hosts.
		TestSettings.set("client_conf", "SERVER_HOSTS", "127.0.0.1:" + port);
		assertEquals(1, InitClient.hosts.size());

		// Port 0 lets Jetty pick a free port, which is read back from the connector once the
		// server has started.
		Server jetty = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		FilterHolder filter = context.addFilter(HitrateFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		filter.setInitParameter("encoding", "UTF-8");
		context.addServlet(new ServletHolder(new PageServlet()), "/");
		jetty.setHandler(context);
		jetty.start();
		String base = "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
		try {
			String[] cookie = new String[1];
			get(base + "/login", null, cookie);
			// /login is not in lkg_func, so no record is expected even though a user is now in the
			// session.
			assertEquals(0, logServer.received.size());

			assertEquals("page /registered UTF-8", get(base + "/registered", cookie[0], null));
			// The count is checked as soon as the response is read, so the test relies on the hit
			// reaching the log server before the page answers.
			assertEquals(1, logServer.received.size());
			Map<String, Object> hit = TestSettings.lastRecord(logServer, "H");
			assertEquals("u1", hit.get("userId"));
			assertEquals("TEST_PAGE", hit.get("resourceId"));
			assertEquals("2", hit.get("resourceType"));
			assertEquals("/registered", hit.get("resourcePath"));

			// /other has no lkg_func row: it is served, and the count stays at the one earlier
			// hit.
			assertEquals("page /other UTF-8", get(base + "/other", cookie[0], null));
			assertEquals(1, logServer.received.size());

			// no user in the session: the registered page is served and no hit is logged
			assertEquals("page /registered UTF-8", get(base + "/registered", null, null));
			assertEquals(1, logServer.received.size());
		} finally {
			// Both servers are stopped even when an assertion fails, which frees their ports for
			// the next test class.
			jetty.stop();
			logServer.stop();
		}
	}
}
