package com.belsanex.ganga.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.plugin.frame.SFOnlinePluginHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {
	private Activity activity;

	@Before
	public void start() {
		StatisticsHelper.database = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void exit() {
		SFOnlinePluginHelper.onExit(activity);
	}

	private List<Integer> eventTypes() {
		List<Integer> types = new ArrayList<Integer>();
		SQLiteDatabase db = StatisticsHelper.database.getWritableDatabase();
		Cursor c = db.rawQuery("select eventtype from appevent order by _id", null);
		while (c.moveToNext()) {
			types.add(c.getInt(0));
		}
		c.close();
		StatisticsHelper.database.close();
		return types;
	}

	private static void runWorker() throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
		Thread.sleep(300);
	}

	@Test
	public void onCreateWritesTheStartEvent() {
		SFOnlinePluginHelper.onCreate(activity);
		assertEquals(Arrays.asList(1), eventTypes());
	}

	@Test
	public void pauseThenResumeWritesBoth() throws Exception {
		SFOnlinePluginHelper.onCreate(activity);
		SFOnlinePluginHelper.onResume(activity);
		runWorker();
		SFOnlinePluginHelper.onPause(activity);
		runWorker();
		Thread.sleep(1100);
		SFOnlinePluginHelper.onResume(activity);
		runWorker();
		assertEquals(Arrays.asList(1, 4, 5), eventTypes());
	}
}
