/*
 * Seeds app EXAMPLE rows in lkg_log_visit_count and lkg_log_visit_locus, then checks the hit
 * statistics LogService computes from them. KEY_OWN as staff id marks the total rows, and rows
 * with a user id hold that user's counts. Every row uses 77 in the column matched by the 77
 * argument. The counts are JSON texts of date to count, with monthCount keyed by day and allCount
 * by year, and the expected numbers below follow from those texts.
 */
package com.ralsarex.bi3.loggingComponent.client.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnovia.biframe.log.impl.ILogService;
import com.ralsarex.bi3.loggingComponent.client.TestSettings;
import com.ralsarex.bi3.loggingComponent.client.imp.LogService;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Hit statistics read from the webos pool, on rows of lkg_log_visit_count and lkg_log_visit_locus.
 */
public class LogDetailTest {
	/**
	 * One service shared by every test; rows() seeds the data once before them.
	 */
	static ILogService log = new LogService();

	/**
	 * Builds a positional insert. A null value1 becomes SQL null, and otherwise value1 continues
	 * the JSON text of value. For F1, "{\"20261201\":3,\"2026" plus "1202\":4}" gives
	 * {"20261201":3,"20261202":4}.
	 */
	private static String row(String funcId, String staffId, String countKey, String value, String value1) {
		return "insert into lkg_log_visit_count values ('EXAMPLE', '" + funcId + "', 'Name " + funcId + "', '" + staffId
				+ "', '77', 'KEY_OWN', 'V', '" + countKey + "', '" + value + "', " + (value1 == null ? "null" : "'" + value1 + "'") + ", null)";
	}

	@BeforeClass
	public static void rows() throws Exception {
		TestSettings.set("client_conf");
		Connection db = TestSettings.postgres();
		Statement st = db.createStatement();
		// Removes only EXAMPLE rows, so reruns start from the same data.
		st.execute("delete from lkg_log_visit_count where app_id = 'EXAMPLE'");
		st.execute("delete from lkg_log_visit_locus where app_id = 'EXAMPLE'");
		// the totals of F1 are split over count_value and count_value1
		st.execute(row("F1", "KEY_OWN", "monthCount", "{\"20261201\":3,\"2026", "1202\":4}"));
		st.execute(row("F2", "KEY_OWN", "monthCount", "{\"20261201\":5}", null));
		// u1's own counts: 2 on 20261201 and 4 on 20261202 for F1.
		st.execute(row("F1", "u1", "monthCount", "{\"20261201\":2,\"20261202\":4}", null));
		st.execute(row("F1", "u2", "monthCount", "{\"20261201\":1}", null));
		st.execute(row("F2", "u1", "monthCount", "{\"20261201\":5}", null));
		st.execute(row("F1", "KEY_OWN", "allCount", "{\"2026\":7}", null));
		st.execute(row("F2", "KEY_OWN", "allCount", "{\"2026\":5}", null));
		// F1's last visit is later than 20261201000000 and F2's is earlier, which getMenuHited is
		// tested against.
		st.execute("insert into lkg_log_visit_locus values ('EXAMPLE', 'F1', 'Name F1', 'KEY_OWN', 'KEY_OWN', 'V', 'LastVisitDate', '20261210080000')");
		st.execute("insert into lkg_log_visit_locus values ('EXAMPLE', 'F2', 'Name F2', 'KEY_OWN', 'KEY_OWN', 'V', 'LastVisitDate', '20261101080000')");
		db.close();
	}

	@Test
	public void resourcesHitByAUser() {
		// u1 has rows for F1 and F2. The list is sorted because its order is not fixed.
		List<String> hit = log.getHitList("u1", null, 77);
		Collections.sort(hit);
		assertEquals(Arrays.asList("F1", "F2"), hit);
		// Only F2 is both hit by u1 and in the given list; F3 has no rows.
		assertEquals(Arrays.asList("F2"), log.getHitList("u1", Arrays.asList("F2", "F3"), 77));
		// A user without rows gets null, not an empty list.
		assertNull(log.getHitList("u3", null, 77));
	}

	@Test
	public void hitsOfAPeriodOverTheGivenDates() {
		// For date 20261202, F1's total is the 4 from its split text and F2 has no entry, so it
		// gets 0. hitUserNumber is expected as 2 for F1, counting u2, whose row has no 20261202
		// entry.
		assertEquals("[{hitCount=4, hitUserNumber=2, resourceId=F1, resourceName=Name F1}, "
				+ "{hitCount=0, hitUserNumber=1, resourceId=F2, resourceName=Name F2}]",
				sorted(log.getHitList(77, "M", Arrays.asList("20261202"))));
		// No Y rows exist, so null is expected.
		assertNull(log.getHitList(77, "Y", Arrays.asList("2026")));
	}

	@Test
	public void hitsOfAllTime() {
		// The allCount totals of 2026 are 7 and 5, and the user numbers are the same as above.
		assertEquals("[{hitCount=7, hitUserNumber=2, resourceId=F1, resourceName=Name F1}, "
				+ "{hitCount=5, hitUserNumber=1, resourceId=F2, resourceName=Name F2}]", sorted(log.getHitList(77)));
	}

	@Test
	public void hitsOfAUserPerResource() throws Exception {
		// With no date, u1's monthCount is summed over all days: F1 2+4=6 and F2 5. With 20261202,
		// F1 is 4 and F2 is 0, and a null resource list is expected to cover both.
		assertEquals("{F1=6, F2=5}", new TreeMap<String, Long>(log.getMenuOperLogCount("u1", "77", "F1,F2", "M", null)).toString());
		assertEquals("{F1=4, F2=0}", new TreeMap<String, Long>(log.getMenuOperLogCount("u1", "77", null, "M", "20261202")).toString());
	}

	@Test
	public void resourcesVisitedSinceAStartTime() throws Exception {
		assertEquals("{F1=Name F1}", log.getMenuHited("20261201000000").toString());
	}

	/**
	 * Puts each row's keys in order through a TreeMap but keeps the list's row order, so the
	 * expected text relies on F1 coming before F2.
	 */
	private static String sorted(List<Map<String, String>> rows) {
		StringBuilder text = new StringBuilder("[");
		for (Map<String, String> row : rows) {
			text.append(text.length() > 1 ? ", " : "").append(new TreeMap<String, String>(row));
		}
		return text.append("]").toString();
	}
}
