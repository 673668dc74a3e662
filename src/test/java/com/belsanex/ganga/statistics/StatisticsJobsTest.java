package com.belsanex.ganga.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.plugin.frame.SFOnlinePluginHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/** The statistics jobs as a game starts them, through SFOnlinePluginHelper; checked in appevent. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {
	private Activity activity;

	@Before
	public void start() {
		// The helper is static and outlives a test. Clearing it keeps one test from reusing
		// another's.
		StatisticsHelper.database = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void exit() {
		// Ends the session each test started, so it does not carry into the next test.
		SFOnlinePluginHelper.onExit(activity);
	}

	static List<String> rows(String columns) {
		List<String> rows = new ArrayList<String>();
		SQLiteDatabase db = StatisticsHelper.database.getWritableDatabase();
		// Ordered by _id, so the lists follow the order in which the events were written.
		Cursor c = db.rawQuery("select " + columns + " from appevent order by _id", null);
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder(c.getString(0));
			for (int i = 1; i < c.getColumnCount(); i++) {
				row.append(' ').append(c.getString(i));
			}
			rows.add(row.toString());
		}
		c.close();
		// Closed after each read. Later calls in the same test open it again through
		// getWritableDatabase.
		StatisticsHelper.database.close();
		return rows;
	}

	/** Lets the worker run what was posted with its 1 s delay. */
	static void runWorker() throws InterruptedException {
		// 1100 ms covers the 1 s delay with 100 ms to spare.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
		Thread.sleep(300);
	}

	@Test
	public void onCreateWritesTheStartEvent() {
		SFOnlinePluginHelper.onCreate(activity);
		// onCreate writes the start event without a worker run.
		assertEquals(Arrays.asList("1"), rows("eventtype"));
	}

	@Test
	public void pauseAndResumeFollowTheFilterRules() throws Exception {
		SFOnlinePluginHelper.onCreate(activity);
		// the first resume after the start is dropped
		SFOnlinePluginHelper.onResume(activity);
		runWorker();
		// a pause is held back until a resume comes at least 1 s later
		SFOnlinePluginHelper.onPause(activity);
		runWorker();
		assertEquals(Arrays.asList("1"), rows("eventtype"));
		// The 1 s gap passes in real time, not on the shadow clock.
		Thread.sleep(1100);
		SFOnlinePluginHelper.onResume(activity);
		runWorker();
		// a pause and resume within 1 s are both dropped
		SFOnlinePluginHelper.onPause(activity);
		SFOnlinePluginHelper.onResume(activity);
		runWorker();
		// 1 is the start. The held pause (4) is written once the late resume (5) arrives. The
		// quick pair adds nothing.
		assertEquals(Arrays.asList("1", "4", "5"), rows("eventtype"));
	}

	@Test
	public void loginLogoutAndUpdateUserStoreTheUser() throws Exception {
		SFOnlinePluginHelper.onCreate(activity);
		SFOnlinePluginHelper.login(activity, "{\"userid\":\"77\",\"userLevel\":3,\"userRoleId\":\"knight\"}");
		runWorker();
		SFOnlinePluginHelper.updateUser(activity, "{\"userid\":\"1\",\"userLevel\":9,\"userRoleId\":\"king\"}");
		runWorker();
		SFOnlinePluginHelper.logout(activity);
		runWorker();
		// The exit row appears only with the following onCreate, which is why one is called here.
		SFOnlinePluginHelper.onExit(activity);
		SFOnlinePluginHelper.onCreate(activity);
		// login (2) with the new user; the update keeps the user id and writes no event; logout
		// (3) still carries the user, and the exit (6) after it carries the reset user
		assertEquals(Arrays.asList("1 0 NULL 0", "2 77 knight 3", "3 77 king 9", "6 0 NULL 0", "1 0 NULL 0"),
				rows("eventtype, userId, userRoleId, userLevel"));
	}

	@Test
	public void theExitRecordIsInsertedAtTheNextStart() {
		SFOnlinePluginHelper.onCreate(activity);
		SFOnlinePluginHelper.onExit(activity);
		// Right after onExit the table still holds only the start event.
		assertEquals(Arrays.asList("1"), rows("eventtype"));
		SFOnlinePluginHelper.onCreate(activity);
		assertEquals(Arrays.asList("1", "6", "1"), rows("eventtype"));
	}

	@Test
	public void anUncaughtExceptionBecomesACrashEvent() throws Exception {
		SFOnlinePluginHelper.onCreate(activity);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalStateException("boom");
			}
		});
		thread.start();
		// join ensures the uncaught-exception handler has finished. The crash row needs no worker
		// run.
		thread.join();
		List<String> rows = rows("eventtype, error");
		assertEquals(2, rows.size());
		// The error begins with the simple class name and the message, then a space and more text,
		// so only the prefix is compared.
		assertTrue(rows.get(1), rows.get(1).startsWith("9 IllegalStateException: boom "));
	}

	@Test
	public void crossingMidnightWritesEndAndStartOfDay() throws Exception {
		TimeZone saved = TimeZone.getDefault();
		// 86 400 000 ms.
		long day = 24L * 3600 * 1000;
		SFOnlinePluginHelper.onCreate(activity);
		// a zone in which local midnight comes half a second after the start
		TimeZone.setDefault(new SimpleTimeZone((int) (day - System.currentTimeMillis() % day - 500), "almost-midnight"));
		try {
			// One real second carries local time past midnight before the pause.
			Thread.sleep(1000);
			SFOnlinePluginHelper.onPause(activity);
			runWorker();
		} finally {
			// The default zone is JVM-wide. Restoring it in finally keeps later tests on the real
			// zone.
			TimeZone.setDefault(saved);
		}
		// After the start, crossing midnight writes 7 and 8. The pause itself is held back, as in
		// the filter test.
		assertEquals(Arrays.asList("1", "7", "8"), rows("eventtype"));
	}
}
