package com.ralsarex.bi3.loggingComponent.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ralsarex.bi3.loggingComponent.util.ObjectMapperUtil;

import logserver.LogServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Test helper: the shipped settings with some keys replaced, served to InitClient through the
 * context class loader before it loads (each test class runs in its own JVM), and the databases
 * of db/setup.sh.
 */
public final class TestSettings {
	private static final String CONF = "com/ralsarex/bi3/loggingComponent/client/conf/";
	/**
	 * Keyed by file name without ".properties". Entries live for the whole JVM, so keys set
	 * earlier stay replaced.
	 */
	private static final Map<String, Properties> SETTINGS = new HashMap<String, Properties>();
	/**
	 * This loader sees the shipped files; the replacement loader delegates everything else to it.
	 */
	private static final ClassLoader SHIPPED = TestSettings.class.getClassLoader();

	static {
		// Empties the cache folder when the JVM ends, so the next test class's start reads none of
		// this one's files.
		Runtime.getRuntime().addShutdownHook(new Thread(TestSettings::clearCache));
	}

	/**
	 * Replaces keys of client_conf or client_jdbc, and empties the component's cache folder.
	 */
	public static void set(String file, String... keysAndValues) throws IOException {
		Properties props = SETTINGS.get(file);
		if (props == null) {
			props = new Properties();
			// The first set of a file loads the shipped copy. A missing file gives a null stream,
			// and load then throws.
			props.load(SHIPPED.getResourceAsStream(CONF + file + ".properties"));
			SETTINGS.put(file, props);
		}
		// Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException. With
		// no pairs, the shipped file is served unchanged.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			props.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		clearCache();
		// Recreated empty so a test can write blacklist or offset files before InitClient reads
		// them.
		cacheFile("").mkdirs();
		// This only takes effect if InitClient has not loaded yet and reads its settings through
		// the context class loader.
		Thread.currentThread().setContextClassLoader(new ClassLoader(SHIPPED) {
			@Override
			public InputStream getResourceAsStream(String name) {
				for (Map.Entry<String, Properties> entry : SETTINGS.entrySet()) {
					if (name.equals(CONF + entry.getKey() + ".properties")) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						try {
							// The file is serialized on every request, so later set calls are seen
							// too.
							entry.getValue().store(out, null);
						} catch (IOException e) {
							throw new IllegalStateException(e);
						}
						return new ByteArrayInputStream(out.toByteArray());
					}
				}
				return super.getResourceAsStream(name);
			}
		});
	}

	/** Empties the component's cache folder, which a start of the example would read. */
	private static void clearCache() {
		File[] cached = cacheFile("").listFiles();
		// listFiles is null when the folder is absent. Deleting a non-empty subfolder fails
		// silently.
		for (int i = 0; cached != null && i < cached.length; i++) {
			cached[i].delete();
		}
	}

	/** A file of the component's cache folder, beside bin/ where InitClient.getRootPath puts it. */
	public static File cacheFile(String name) {
		return new File("logClientForWebos_Don't delete", name);
	}

	/** A port where nothing listens. */
	public static int freePort() throws IOException {
		// Port 0 makes the OS choose a port. Closing the socket leaves that number with nothing
		// listening.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		return socket.getLocalPort();
	}

	/** The fields of the last record received, checking its layout and tag. */
	public static Map<String, Object> lastRecord(LogServer server, String tag) throws Exception {
		// Throws IndexOutOfBoundsException when nothing has been received.
		String line = server.received.get(server.received.size() - 1);
		// The tag is an optional IMPORT:, then an optional LOGIN: or LOGOUT:, then O or H. After
		// it come an 8-digit day, the JSON record and the app id EXAMPLE.
		Matcher m = Pattern.compile("((?:IMPORT:)?(?:LOGIN:|LOGOUT:)?[OH]):(\\d{8}):(\\{.*\\}):EXAMPLE").matcher(line);
		assertTrue(line, m.matches());
		assertEquals(tag, m.group(1));
		Map<String, Object> record = ObjectMapperUtil.getInstance().stringToLogMap(m.group(3));
		// The day field must equal the first eight digits of operatDate.
		assertEquals(((String) record.get("operatDate")).substring(0, 8), m.group(2));
		return record;
	}

	public static Connection postgres() throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/logclient", "logclient", "logclient");
	}
}
