/*
 * Runs the example game through GameSession and checks what SdkManager's calls lead to: the
 * entries in game.events, the user held in UserHolder, log lines, the values the statistics code
 * keeps in the data_u_n preferences, and the floating icon following the activity's lifecycle.
 * Statistics values are read only after runStatistics has let the delayed background work run.
 */
package com.belsanex.cn.ganga.async;

import static com.belsanex.Screens.await;
import static com.belsanex.Screens.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsanex.ganga.ui.usercenter.LoginDialog;
import com.belsanex.ganga.ui.usercenter.UserCenterConfig;
import com.belsanex.ganga.usercenter.YijieUserCenter;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

import com.belsanex.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** The facade's jobs, through SdkManager as the example game calls it. */
@RunWith(RobolectricTestRunner.class)
public class FacadeJobsTest extends GameSession {

	/**
	 * Moves the shadow clock 1.1 s ahead and sleeps 300 ms of real time, so delayed statistics
	 * work running on another thread can finish before the preferences are read.
	 */
	private static void runStatistics() throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
		Thread.sleep(300);
	}

	private SharedPreferences statisticsUser() {
		return game.getSharedPreferences("data_u_n", Context.MODE_PRIVATE);
	}

	@Test
	public void initReportsSuccessAndCreateNothing() throws Exception {
		// Setup already waited for the login dialog, so init has been reported by now; a second
		// create must add no event.
		assertEquals(Arrays.asList("init success"), game.events);
		SdkManager.getInstance().create(game);
		await(() -> true);
		assertEquals(Arrays.asList("init success"), game.events);
	}

	@Test
	public void aLoginReachesTheGame() throws Exception {
		login();
		String id = String.valueOf(users.account("player1").id);
		// Entry 0 is the init event, so the login is entry 1, written as "login", the account id
		// and the name.
		assertEquals("login " + id + " player1", game.events.get(1));
		assertEquals(id, UserHolder.getInstance().user.getChannelUserId());
		assertEquals(users.account("player1").session, UserHolder.getInstance().user.getToken());
		boolean reported = false;
		// Scans every captured log line; one line holding the channel user id is enough.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			reported |= item.msg.contains("channelUserId = " + id);
		}
		assertTrue(reported);
		runStatistics();
		// 0 is the default that getLong returns when no uid was stored.
		assertEquals(users.account("player1").id, statisticsUser().getLong("uid", 0));
	}

	@Test
	public void logoutReachesTheGameAndClearsTheUser() throws Exception {
		login();
		game.logout();
		await(() -> game.events.contains("logout"));
		assertNull(UserHolder.getInstance().user);
		await(() -> dialog() instanceof LoginDialog && dialog().isShowing());
	}

	@Test
	public void roleDataReachesStatistics() throws Exception {
		login();
		runStatistics();
		SdkManager.getInstance().setExtendData(game, "server", "s1");
		// The level is passed as the string "12" and is read back as the int 12.
		SdkManager.getInstance().setRoleData2(game, "hero-9", "Hero", "12", "z1", "Zone 1");
		runStatistics();
		assertEquals("hero-9", statisticsUser().getString("roleid", ""));
		assertEquals(12, statisticsUser().getInt("level", 0));
		assertEquals(users.account("player1").id, statisticsUser().getLong("uid", 0));
	}

	@Test
	public void lifecycleReachesTheChannel() throws Exception {
		login();
		assertTrue(YijieUserCenter.isFloatOpen());
		// Pausing closes the float and resuming reopens it; a full stop, restart, start cycle ends
		// open again, and destroy closes it and ends the logged-in state.
		controller.pause();
		await(() -> !YijieUserCenter.isFloatOpen());
		controller.resume();
		await(() -> YijieUserCenter.isFloatOpen());
		controller.pause().stop().restart().start().resume();
		await(() -> YijieUserCenter.isFloatOpen());
		controller.pause().stop().destroy();
		await(() -> !YijieUserCenter.isFloatOpen());
		assertFalse(UserCenterConfig.isLoggedIn());
	}

	@Test
	public void theOptionalPiecesTakeTheirFallbacks() throws Exception {
		// With no channel-specific handling, the function is reported as supported and expand
		// returns null for any key.
		assertTrue(SdkManager.getInstance().isFunctionSupported(game));
		assertNull(SdkManager.getInstance().expand(game, "anything", new HashMap<String, String>()));
	}
}
