package com.belsanex;

import static com.belsanex.Screens.await;
import static com.belsanex.Screens.click;
import static com.belsanex.Screens.dialog;
import static com.belsanex.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belsanex.example.ExampleGameActivity;
import com.belsanex.example.Host;
import com.belsanex.ganga.ui.usercenter.LoginDialog;
import com.belsanex.ganga.usercenter.info.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.PayServer;
import standin.StatisticsServer;
import standin.UserServer;

/**
 * The example game started as the README starts it: the stand-in servers on the ports of the
 * manifest's settings, the game up to its login dialog, and an account "player1".
 */
public abstract class GameSession {
	protected StatisticsServer statistics;
	protected UserServer users;
	protected PayServer pay;
	protected ActivityController<ExampleGameActivity> controller;
	protected ExampleGameActivity game;
	protected Application app;

	@Before
	public void startGame() throws Exception {
		// The ports must match the manifest's server settings, or the SDK cannot reach the
		// servers.
		statistics = new StatisticsServer(18090);
		users = new UserServer(18091, Screens.KEY);
		pay = new PayServer(18092);
		// The account exists before the game starts, so login can succeed.
		users.addAccount("player1", "secret1", 2);
		// a fresh process: no session in memory
		UserInfo.setSessionId("");
		app = RuntimeEnvironment.getApplication();
		Host.serveSFService(app);
		controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		game = controller.get();
		Host.inFront(game);
		// Setup is done only once the login dialog shows; every test starts from there.
		await(() -> dialog() instanceof LoginDialog);
	}

	@After
	public void stopGame() throws Exception {
		// The servers close only after the game reports exit, so late requests from the SDK still
		// find them.
		game.exit();
		await(() -> game.events.contains("exit"));
		statistics.close();
		users.close();
		pay.close();
	}

	/** Logs player1 in on the login dialog. */
	protected void login() throws Exception {
		type(dialog(), "account_input", "player1");
		type(dialog(), "password_input", "secret1");
		click(dialog(), "btn_login_immediately");
		// Waits until the game has recorded more than one event.
		await(() -> game.events.size() > 1);
	}

	/** Waits until the SDK starts a screen, and starts it. */
	protected <T extends Activity> T started(final Class<T> screen) throws Exception {
		final Intent[] next = new Intent[1];
		// Polls because the screen may start later; the intent is kept for building it.
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		// Fails the test if a different screen was started.
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, next[0]).setup().get();
	}

	protected String lastEvent() {
		// Throws when no event has been recorded.
		return game.events.get(game.events.size() - 1);
	}
}
