/*
 * Drives SdkManager the way a game activity would and records every SDK callback in events, in
 * arrival order, besides printing it. onCreate registers the login listener before calling init,
 * and only a "success" init result starts the first login; a logout callback at once starts
 * another login. pay and recharge share one pay listener that maps each outcome to its own event
 * text. exit ends the activity only from the SDK's exit callback, and each lifecycle method calls
 * the superclass first and then forwards to the SDK.
 */
package com.belsanex.example;

import android.app.Activity;
import android.os.Bundle;

import com.belsanex.cn.ganga.async.SdkManager;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import java.util.ArrayList;
import java.util.List;

/**
 * An example game: the host's part only. It calls SdkManager as a game does and prints what the
 * SDK hands back.
 */
public class ExampleGameActivity extends Activity {
	/** What the SDK handed back, in order. */
	public final List<String> events = new ArrayList<String>();
	/**
	 * The shared SdkManager from getInstance; every SDK call in this activity goes through this
	 * one reference.
	 */
	private final SdkManager sdk = SdkManager.getInstance();

	private void print(String event) {
		// Stored before printing so a test can read the events in order, for example "init
		// success" followed by "login <channelUserId> <userName>".
		events.add(event);
		System.out.println("game: " + event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before init, so the listener is already in place when the init callback
		// starts the login.
		sdk.setLoginListener(new SFOnlineLoginListener() {
			@Override
			public void onLoginSuccess(SFOnlineUser user, Object customParams) {
				print("login " + user.getChannelUserId() + " " + user.getUserName());
			}

			@Override
			public void onLoginFailed(String reason, Object customParams) {
				print("login failed " + reason);
			}

			@Override
			public void onLogout(Object customParams) {
				print("logout");
				// back to the login, as games do
				sdk.login(ExampleGameActivity.this, null);
			}
		});
		sdk.init(this, new SFOnlineInitListener() {
			@Override
			public void onResponse(String result, String message) {
				print("init " + result);
				// Any other result leaves the game logged out, with no login attempt.
				if ("success".equals(result)) {
					sdk.login(ExampleGameActivity.this, null);
				}
			}
		});
	}

	private final SFOnlinePayResultListener payListener = new SFOnlinePayResultListener() {
		@Override
		public void onSuccess(String message) {
			print("pay success " + message);
		}

		@Override
		public void onFailed(String message) {
			print("pay failed " + message);
		}

		@Override
		public void onCancel(String message) {
			print("pay cancel " + message);
		}

		@Override
		public void onPending(String message) {
			print("pay pending " + message);
		}
	};

	/** Buys 60 gems for 6 yuan (600 fen). */
	public void pay() {
		// 600 fen is 6 yuan, with a count of 1; the outcome arrives at payListener as one of four
		// events.
		sdk.pay(this, 600, "60 gems", 1, "player-7", "", payListener);
	}

	/** Recharges an amount the player chooses, starting at 10 yuan. */
	public void recharge() {
		// 1000 fen is the 10 yuan starting amount.
		sdk.payItem(this, "gems", 1000, 1, "player-7", "", payListener);
	}

	public void logout() {
		sdk.logout(this, null);
	}

	public void exit() {
		sdk.exit(this, new SFOnlineExitListener() {
			@Override
			public void onExit() {
				print("exit");
				// The activity ends only after the SDK reports its exit work done, not when exit
				// is called.
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The superclass runs first, then the SDK; the other lifecycle methods below keep the same
		// order.
		sdk.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdk.onDestroy(this);
	}
}
