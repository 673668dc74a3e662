package com.belsanex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.PayServer;
import standin.StatisticsServer;
import standin.UserServer;

/**
 * Starts the example game under Robolectric with the stand-in servers on the ports the manifest's
 * settings name, and prints what the SDK hands back: the init response, then the login dialog.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameStart {
	@Test
	public void start() throws Exception {
		// The servers open before the activity so init and login can reach them; finally closes
		// them even when a step throws.
		StatisticsServer statistics = new StatisticsServer(18090);
		UserServer users = new UserServer(18091, "0123456789abcdefFEDCBA9876543210");
		PayServer pay = new PayServer(18092);
		try {
			// Must run before the activity is built, because its onCreate leads to the SDK's
			// bindService.
			Host.serveSFService(RuntimeEnvironment.getApplication());
			ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
			Host.inFront(game);
			// Idles the main looper in 100 ms steps, at most 20 times (2 s), and stops as soon as
			// a dialog appears.
			for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			Dialog shown = ShadowDialog.getLatestDialog();
			System.out.println("game: shown " + (shown == null ? "nothing" : shown.getClass().getSimpleName()));
		} finally {
			statistics.close();
			users.close();
			pay.close();
		}
	}
}
