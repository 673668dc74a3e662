package com.belsanex.ganga.yijiepay;

import static com.belsanex.Screens.await;
import static com.belsanex.Screens.click;
import static com.belsanex.Screens.dialog;
import static com.belsanex.Screens.type;
import static com.belsanex.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsanex.cn.ganga.async.SdkManager;
import com.belsanex.example.ExampleGameActivity;
import com.belsanex.example.Host;
import com.belsanex.ganga.activity.UPPay;
import com.belsanex.ganga.ui.usercenter.LoginDialog;
import com.belsanex.ganga.usercenter.info.UserInfo;
import com.belsanex.ganga.yijiepay.activity.YijiePayActivity;
import com.belsanex.ganga.yijiepay.activity.YijieRechargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PayServer;
import standin.StatisticsServer;
import standin.UserServer;

/** A game with a logged-in player and the stand-in servers: where the pay tests start. */
public abstract class PayingGame {
	private StatisticsServer statistics;
	private UserServer users;
	PayServer pay;
	ExampleGameActivity game;
	Application app;

	@Before
	public void startGame() throws Exception {
		statistics = new StatisticsServer(18090);
		users = new UserServer(18091, com.belsanex.Screens.KEY);
		pay = new PayServer(18092);
		users.addAccount("player1", "secret1", 2);
		UserInfo.setSessionId("");
		app = RuntimeEnvironment.getApplication();
		Host.serveSFService(app);
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		Host.inFront(game);
		await(() -> dialog() instanceof LoginDialog);
		type(dialog(), "account_input", "player1");
		type(dialog(), "password_input", "secret1");
		click(dialog(), "btn_login_immediately");
		await(() -> game.events.size() > 1);
	}

	@After
	public void stopGame() throws Exception {
		game.exit();
		statistics.close();
		users.close();
		pay.close();
	}

	/** Waits until the SDK starts a screen, and starts it. */
	<T extends Activity> T started(final Class<T> screen) throws Exception {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, next[0]).setup().get();
	}

	String lastEvent() {
		return game.events.get(game.events.size() - 1);
	}
}
