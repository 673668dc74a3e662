/*
 * Tests the login, register, quick-register, password-recovery and auto-login dialogs as a game
 * reaches them. Setup inits YijieUserCenter with the key and a local UserServer's URL and installs
 * a listener that records each callback as "flag message". Each test then calls login, fills the
 * dialog shown last by resource name, and waits for a listener result or a toast. The flags
 * checked are 2 for a login with a JSON user, 5 for a cancel, 6 for a login error, and 7 for an
 * account change. The results list grows by one entry per callback, and awaitResult reads the n-th
 * entry.
 */
package com.belsanex.ganga.ui.usercenter;

import static com.belsanex.Screens.KEY;
import static com.belsanex.Screens.await;
import static com.belsanex.Screens.click;
import static com.belsanex.Screens.clickLink;
import static com.belsanex.Screens.dialog;
import static com.belsanex.Screens.string;
import static com.belsanex.Screens.type;
import static com.belsanex.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsanex.cn.yijie.user.YijieUserListener;
import com.belsanex.ganga.usercenter.YijieUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.UserServer;

/** The account screens as a game reaches them: YijieUserCenter.init, a listener, then login. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensTest {
	private Activity activity;
	private UserServer server;
	/**
	 * Callbacks in the order they arrived, each as the flag, a space and the message.
	 */
	private final List<String> results = new ArrayList<String>();
	/** Whether the listener logs in again after a logout, as a game does. */
	private boolean loginAfterLogout;

	/**
	 * An empty session id and login type 0 give each test a fresh state, so login shows the plain
	 * login dialog and not the auto-login one.
	 */
	@Before
	public void start() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = new UserServer(0, KEY);
		server.addAccount("player1", "secret1", 2);
		UserInfo.setSessionId("");
		UserInfo.setLoginType(0);
		YijieUserCenter.init(activity, KEY, server.url("/user"));
		YijieUserCenter.setYijieUserListener(activity, new YijieUserListener() {
			@Override
			public void onCallBack(int flag, String message) {
				results.add(flag + " " + message);
				// Logs in again on flag 7 only when a test turns this on; the change-account test
				// uses it to bring the login dialog back.
				if (flag == 7 && loginAfterLogout) {
					YijieUserCenter.login(activity, null);
				}
			}
		});
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	/**
	 * Asks the SDK to log in and returns the dialog shown last, whose kind depends on the session
	 * state.
	 */
	private Dialog loginDialog() {
		YijieUserCenter.login(activity, null);
		return dialog();
	}

	private void login(Dialog dialog, String account, String password) {
		type(dialog, "account_input", account);
		type(dialog, "password_input", password);
		click(dialog, "btn_login_immediately");
	}

	/**
	 * count is 1-based: awaitResult(2) waits for two callbacks and returns the second one.
	 */
	private String awaitResult(final int count) throws Exception {
		await(() -> results.size() >= count);
		return results.get(count - 1);
	}

	private void assertLoggedIn(String result, String account) throws Exception {
		// A login result is "2 " followed by JSON, so substring(2) drops the flag and the space.
		assertTrue(result, result.startsWith("2 "));
		JSONObject json = new JSONObject(result.substring(2));
		assertEquals(server.account(account).id, json.getLong("userid"));
		assertEquals(account, json.getString("username"));
		assertEquals(server.account(account).session, json.getString("sessionid"));
	}

	@Test
	public void anAccountLogsInAndJoinsTheHistory() throws Exception {
		login(loginDialog(), "player1", "secret1");
		assertLoggedIn(awaitResult(1), "player1");
		assertEquals(Arrays.asList("player1"), HistoryAccounts.loadHistory(activity));
		assertTrue(UserCenterConfig.isLoggedIn());
	}

	@Test
	public void loginInputErrorsShowTheirMessageAndNeverLogIn() throws Exception {
		Dialog dialog = loginDialog();
		// The first three cases only show a toast and send no callback; the wrong password is the
		// first to give a callback, flag 6 with an empty message.
		login(dialog, "", "secret1");
		assertEquals(string(activity, "sf_invalid_username"), ShadowToast.getTextOfLatestToast());
		login(dialog, "player", "12");
		assertEquals(string(activity, "sf_invalid_passwd"), ShadowToast.getTextOfLatestToast());
		login(dialog, "1player", "secret1");
		assertEquals(string(activity, "sf_account_num_start_error"), ShadowToast.getTextOfLatestToast());
		login(dialog, "player1", "secret2");
		assertEquals("6 ", awaitResult(1));
		assertEquals(string(activity, "sf_login_error"), ShadowToast.getTextOfLatestToast());
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile network info the SDK shows a network error and sends no callback, so
		// results still holds only the earlier "6 ".
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		login(loginDialog(), "player1", "secret1");
		assertEquals(string(activity, "sf_network_error"), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("6 "), results);
		// a device with Wi-Fi alone is online
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// After Wi-Fi is connected, the same login succeeds as the second callback.
		login(loginDialog(), "player1", "secret1");
		assertLoggedIn(awaitResult(2), "player1");
	}

	@Test
	public void aHistoryAccountCanBePickedAndDeleted() throws Exception {
		HistoryAccounts.saveAccount(activity, "player1");
		HistoryAccounts.saveAccount(activity, "player2");
		Dialog dialog = loginDialog();
		click(dialog, "more_account");
		ListView list = view(dialog, "history_accounts");
		assertEquals(View.VISIBLE, list.getVisibility());
		// Position 1 holds player1, because the history lists the newest account first and player2
		// was saved last.
		list.performItemClick(null, 1, 1);
		assertEquals("player1", ((TextView) view(dialog, "account_input")).getText().toString());
		assertEquals(View.INVISIBLE, list.getVisibility());

		click(dialog, "more_account");
		View row = list.getAdapter().getView(1, null, list);
		// Deleting the account that was just picked also clears the account input that showed it.
		row.findViewById(com.belsanex.Screens.id(activity, "clear_account_btn")).performClick();
		assertEquals(Arrays.asList("player2"), HistoryAccounts.loadHistory(activity));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("player2", list.getAdapter().getItem(0));
		assertEquals("", ((TextView) view(dialog, "account_input")).getText().toString());
	}

	@Test
	public void backOnTheLoginDialogCancels() throws Exception {
		Dialog dialog = loginDialog();
		// Back reports flag 5 with an empty message and dismisses the dialog.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("5 "), results);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void registerByNameAndByEmail() throws Exception {
		clickLink((TextView) view(loginDialog(), "tv_others_register"));
		Dialog register = dialog();
		// player1 already exists, so the server's error shows in the invalid_username view once
		// the reply comes.
		type(register, "account_input", "player1");
		type(register, "password_input", "secret9");
		click(register, "btn_reigster_immediately");
		final TextView error = view(register, "invalid_username");
		await(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(string(activity, "sf_register_account_error"), error.getText().toString());

		// This name gets the username error with no await, so the check is made on the device
		// without waiting for the server.
		type(register, "account_input", "YJ12345678901");
		click(register, "btn_reigster_immediately");
		assertEquals(string(activity, "sf_register_username_error"), error.getText().toString());

		type(register, "account_input", "newplayer");
		click(register, "btn_reigster_immediately");
		assertLoggedIn(awaitResult(1), "newplayer");

		clickLink((TextView) view(register, "email_register"));
		Dialog email = dialog();
		type(email, "email_input", "fan.mail@example.com");
		// A three-character password shows its error while being typed, before any click.
		type(email, "password_input", "abc");
		assertEquals(string(activity, "sf_invalid_passwd"), ((TextView) view(email, "invalid_passwd")).getText().toString());
		type(email, "password_input", "secret8");
		click(email, "btn_reigster_immediately");
		assertLoggedIn(awaitResult(2), "fan.mail@example.com");
		assertEquals("fan.mail@example.com", server.account("fan.mail@example.com").email);
		// Newest first: the email account was registered after newplayer.
		assertEquals(Arrays.asList("fan.mail@example.com", "newplayer"), HistoryAccounts.loadHistory(activity));
	}

	@Test
	public void quickRegisterThenSetThePassword() throws Exception {
		click(loginDialog(), "btn_quick_regist");
		// Quick register creates a guest account on the server, then shows a set-password dialog
		// with the name and the initial password.
		await(() -> dialog().findViewById(com.belsanex.Screens.id(activity, "phone_initial_passwd")) != null);
		Dialog setPassword = dialog();
		String name = ((TextView) view(setPassword, "phone_account")).getText().toString();
		String initial = ((TextView) view(setPassword, "phone_initial_passwd")).getText().toString();
		assertTrue(name, name.startsWith("guest"));
		// The server keeps the MD5 of the initial password the dialog shows.
		assertEquals(server.account(name).passwordMd5, UserCenter.md5(initial));
		type(setPassword, "password_input", "abc");
		click(setPassword, "btn_enter_game");
		TextView error = view(setPassword, "invalid_password");
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(string(activity, "sf_invalid_passwd"), error.getText().toString());
		type(setPassword, "password_input", "chosen1");
		click(setPassword, "btn_enter_game");
		assertLoggedIn(awaitResult(1), name);
		// The password change reaches the server after the login callback, hence the wait.
		await(() -> UserCenter.md5("chosen1").equals(server.account(name).passwordMd5));

		// back on the set-password dialog enters the game with the initial password
		UserInfo.setSessionId("");
		click(loginDialog(), "btn_quick_regist");
		// A second quick register opens a new dialog; the identity check keeps the test from
		// reading the first one.
		await(() -> dialog() instanceof SetPasswordDialog && dialog() != setPassword);
		Dialog second = dialog();
		String other = ((TextView) view(second, "phone_account")).getText().toString();
		// Back here does not cancel: it logs in with the initial password.
		second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertLoggedIn(awaitResult(2), other);
		assertFalse(second.isShowing());
	}

	@Test
	public void autoLoginWithTheSessionInMemoryAndChangeAccount() throws Exception {
		login(loginDialog(), "player1", "secret1");
		awaitResult(1);
		// With player1's session in memory, login shows AutoLoginDialog, which logs in by itself
		// and closes.
		Dialog auto = loginDialog();
		assertTrue(auto instanceof AutoLoginDialog);
		assertLoggedIn(awaitResult(2), "player1");
		assertFalse(auto.isShowing());

		loginAfterLogout = true;
		Dialog changing = loginDialog();
		// Change account sends flag 7, the listener calls login, and the login dialog appears; the
		// auto dialog closes, and no further callback follows.
		click(changing, "change_accout");
		assertEquals("7 ", results.get(2));
		assertTrue(dialog() instanceof LoginDialog);
		await(() -> !changing.isShowing());
		assertEquals(3, results.size());
	}

	@Test
	public void findPasswordSendsACodeAndResets() throws Exception {
		// An account whose name is an email address, which the find-password flow uses to send a
		// code.
		server.addAccount("mail@example.com", "secret1", 3);
		Dialog login = loginDialog();
		type(login, "account_input", "mail@example.com");
		clickLink((TextView) view(login, "tv_forgot_passwd"));
		Dialog find = dialog();
		click(find, "btn_identity_verify");
		await(() -> dialog() instanceof ResetPasswordDialog);
		Dialog reset = dialog();
		TextView resend = view(reset, "btn_identity_verify");
		assertFalse(resend.isClickable());
		// Digits in the countdown label are replaced with %d so the label can be compared with the
		// format string.
		assertEquals(string(activity, "sf_get_again"), resend.getText().toString().replaceAll("\\d+", "%d"));

		// Chooses a code that is sure to differ from the one the server holds.
		type(reset, "code_input", "000000".equals(server.account("mail@example.com").code) ? "111111" : "000000");
		type(reset, "new_password_input", "renewed1");
		click(reset, "btn_reset_password");
		final TextView error = view(reset, "invalid_new_password");
		await(() -> error.getVisibility() == View.VISIBLE);
		assertEquals(string(activity, "sf_verify_code_error"), error.getText().toString());

		type(reset, "code_input", server.account("mail@example.com").code);
		click(reset, "btn_reset_password");
		// A successful reset leads to a new login dialog with the account already filled in.
		await(() -> dialog() instanceof LoginDialog && dialog() != login);
		Dialog again = dialog();
		assertEquals("mail@example.com", ((TextView) view(again, "account_input")).getText().toString());
		type(again, "password_input", "renewed1");
		click(again, "btn_login_immediately");
		assertLoggedIn(awaitResult(1), "mail@example.com");
	}

	@Test
	public void otherWaysToFindThePassword() {
		clickLink((TextView) view(loginDialog(), "tv_forgot_passwd"));
		clickLink((TextView) view(dialog(), "other_ways"));
		assertTrue(dialog() instanceof FindPasswordByOthersDialog);
	}

	@Test
	public void partnerLoginsEndInALogin() throws Exception {
		// Login types 1 to 3 in turn, each with a cleared session; one callback per round, so
		// awaitResult(type) reads this round's result.
		for (int type = 1; type <= 3; type++) {
			UserInfo.setLoginType(type);
			UserInfo.setSessionId("");
			login(loginDialog(), "partner" + type, "secret" + type);
			String result = awaitResult(type);
			assertTrue(result, result.startsWith("2 "));
			// The username in the result is the one that was typed.
			assertEquals("partner" + type, new JSONObject(result.substring(2)).getString("username"));
		}
	}
}
