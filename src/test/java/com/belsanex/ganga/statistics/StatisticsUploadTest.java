/*
 * Checks the upload of stored statistics events. Each test builds a fresh activity, inits the user
 * center, and points the upload URL at a local StatisticsServer. It then moves the shadow clock
 * past the periodic flush and compares what the server received with what stays in the appevent
 * table, read through StatisticsJobsTest.rows. A row should leave the table only after the server
 * has accepted it.
 */
package com.belsanex.ganga.statistics;

import static com.belsanex.ganga.statistics.StatisticsJobsTest.rows;
import static com.belsanex.ganga.statistics.StatisticsJobsTest.runWorker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belsanex.ganga.ui.usercenter.UserCenterConfig;
import com.plugin.frame.SFOnlinePluginHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import standin.StatisticsServer;

/** Stored events reach the statistics server stand-in; rows go only once it took them. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsUploadTest {
	private Activity activity;
	private StatisticsServer server;

	@Before
	public void start() throws Exception {
		// Resets the static helper, so no database handle carries over from an earlier test.
		StatisticsHelper.database = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// the own channel starts the user center, whose HTTP engine the upload uses, first
		UserCenterConfig.init(activity, "", null);
		// Port 0 lets the server pick a free port, and url() builds the address the client is
		// given.
		server = new StatisticsServer(0);
		SFOnlinePluginHelper.setServerUrl(activity, server.url("/statistics"));
	}

	@After
	public void exit() throws Exception {
		SFOnlinePluginHelper.onExit(activity);
		server.close();
	}

	/** Runs the next periodic flush (every 60 s) and waits until the server has seen the given requests. */
	private void flushUntil(int requests) throws Exception {
		// 62 one-second steps cover one whole 60 s period with margin; the short real sleep after
		// each step lets the flush thread see every tick.
		for (int second = 0; second < 62; second++) {
			ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
			Thread.sleep(20);
		}
		// Then waits up to 5 s (100 × 50 ms) for the request count to reach the target; the last
		// 300 ms let the client handle the reply, such as deleting the sent rows.
		for (int i = 0; i < 100 && server.requests < requests; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(300);
	}

	private List<Integer> uploadedTypes() {
		// The event types of all received events, in the order they arrived.
		Integer[] types = new Integer[server.received().size()];
		for (int i = 0; i < types.length; i++) {
			types[i] = server.received().get(i).eventType;
		}
		return Arrays.asList(types);
	}

	@Test
	public void eventsReachTheServerAndLeaveTheTable() throws Exception {
		SFOnlinePluginHelper.onCreate(activity);
		runWorker();
		flushUntil(1);
		assertEquals(Arrays.asList(1), uploadedTypes());
		SFOnlinePluginHelper.login(activity, "{\"userid\":\"77\",\"userLevel\":3,\"userRoleId\":\"knight\"}");
		runWorker();
		flushUntil(2);
		assertEquals(Arrays.asList(1, 2), uploadedTypes());
		StatisticsServer.Event login = server.received().get(1);
		assertEquals(77, login.userId);
		assertEquals("knight", login.userRoleId);
		assertEquals(3, login.userLevel);
		// Both rows were deleted once the server took them, so nothing is left.
		assertEquals(Collections.emptyList(), rows("eventtype"));
	}

	@Test
	public void rowsRefusedByTheServerAreSentAgain() throws Exception {
		// While the server answers 500, each attempt is refused and the row stays in the table.
		server.status = 500;
		SFOnlinePluginHelper.onCreate(activity);
		// the client tries four times before it gives up
		flushUntil(4);
		assertEquals(Arrays.asList("1"), rows("eventtype"));
		server.status = 200;
		// Keeps the refused count, so the next flush waits for exactly one more request, the
		// retry.
		int refused = server.requests;
		flushUntil(refused + 1);
		assertEquals(Arrays.asList(1), uploadedTypes());
		assertEquals(Collections.emptyList(), rows("eventtype"));
	}

	@Test
	public void aCrashTextTravelsInTheStringTable() throws Exception {
		SFOnlinePluginHelper.onCreate(activity);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				throw new IllegalArgumentException("upload me");
			}
		});
		thread.start();
		thread.join();
		flushUntil(1);
		List<StatisticsServer.Event> events = server.received();
		assertEquals(2, events.size());
		// The start event carries value2 0; the crash event (type 9) carries value1 1, and its
		// text in name begins with the exception's class and message.
		assertEquals(0, events.get(0).value2);
		assertEquals(9, events.get(1).eventType);
		assertEquals(1, events.get(1).value1);
		assertTrue(events.get(1).name, events.get(1).name.startsWith("IllegalArgumentException: upload me "));
	}
}
