/*
 * Tests the screens reached after player1 has logged in through GameSession: dragging and tapping
 * the floating icon and its popup menu, the user center with its nickname and account switch,
 * saving the details, changing the password, binding an email, and showing the customer-service
 * contacts. Each test checks both what the screen shows and the account state the users server
 * holds. Activities the SDK asks to start are built through GameSession.started, because
 * Robolectric records those start requests without running them.
 */
package com.belsanex.ganga.ui.usercenter;

import static com.belsanex.Screens.await;
import static com.belsanex.Screens.click;
import static com.belsanex.Screens.dialog;
import static com.belsanex.Screens.string;
import static com.belsanex.Screens.type;
import static com.belsanex.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsanex.ganga.usercenter.YijieUserCenter;
import com.belsanex.ganga.usercenter.activity.AccountBindingActivity;
import com.belsanex.ganga.usercenter.activity.ChangePasswordActivity;
import com.belsanex.ganga.usercenter.activity.CustomerServiceActivity;
import com.belsanex.ganga.usercenter.activity.UserCenterActivity;
import com.belsanex.ganga.usercenter.activity.UserDetailsActivity;

import org.junit.Before;
import com.belsanex.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account screens and the floating menu, after a login through the example game. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends GameSession {

	@Before
	public void logIn() throws Exception {
		login();
	}

	/**
	 * Builds a one-pointer MotionEvent whose down time equals its event time and hands it straight
	 * to onTouchEvent, without going through view dispatch.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/**
	 * A down and an up at the same point, so the icon sees no movement between them.
	 */
	private static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
	}

	@Test
	public void theFloatingIconDocksAndItsMenuOpensTheScreens() throws Exception {
		assertTrue(YijieUserCenter.isFloatOpen());
		FloatingView icon = HotspotController.getInstance().floatView;

		// dragged to the left half and let go: it slides back to the left edge
		touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
		// The drag ends at x 110, which the test expects to lie in the left half, so on release
		// the icon docks to the left edge.
		touch(icon, MotionEvent.ACTION_MOVE, 110, 60);
		touch(icon, MotionEvent.ACTION_UP, 110, 60);
		await(() -> HotspotController.hotspotState == FloatState.Close && HotspotController.dockSide == DockSide.Left);
		// Once docked left, the x of the window's layout params is 0.
		assertEquals(0, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);

		tap(icon);
		assertEquals(FloatState.Open, HotspotController.hotspotState);
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		// Menu items are found by resource id in the app package; the click makes the SDK ask for
		// an activity, which started() checks by class and then builds.
		menu.getContentView().findViewById(com.belsanex.Screens.id(app, "personal")).performClick();
		started(UserCenterActivity.class);

		// Taps again to open the menu anew, read once more via getLatestPopupWindow.
		tap(icon);
		shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(com.belsanex.Screens.id(app, "uservice")).performClick();
		started(CustomerServiceActivity.class);
	}

	@Test
	public void theUserCenterShowsTheUserAndSwitchesAccount() throws Exception {
		// The nickname is changed on the server before the screen opens, so the screen's fetch
		// returns it; the await covers the asynchronous load.
		users.account("player1").nickName = "Knight";
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		final TextView nickname = view(center, "nickname");
		await(() -> "Knight".equals(nickname.getText().toString()));
		assertEquals("player1", ((TextView) view(center, "username")).getText().toString());

		view(center, "btn_switch_user").performClick();
		// Confirming the switch logs out: the game gets "logout", the center finishes, and the
		// login dialog is shown again.
		click(dialog(), "alert_ok");
		await(() -> game.events.contains("logout"));
		assertTrue(center.isFinishing());
		await(() -> dialog() instanceof LoginDialog && dialog().isShowing());
	}

	@Test
	public void detailsAreSavedAndShownAgain() throws Exception {
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		await(() -> "player1".equals(((TextView) view(center, "username")).getText().toString()));
		view(center, "user_info_bar").performClick();
		UserDetailsActivity details = started(UserDetailsActivity.class);
		((EditText) view(details, "nickname_input")).setText("Knight");
		Spinner gender = view(details, "gender_selector");
		// Calls the spinners' listeners directly with positions 1 and 30; the server then stores
		// sex 1 and age 30, so each position is taken as the value itself.
		gender.getOnItemSelectedListener().onItemSelected(gender, null, 1, 1);
		Spinner age = view(details, "age_selector");
		age.getOnItemSelectedListener().onItemSelected(age, null, 30, 30);
		view(details, "btn_save").performClick();
		await(() -> details.isFinishing());
		assertEquals("Knight", users.account("player1").nickName);
		assertEquals(1, users.account("player1").sex);
		assertEquals(30, users.account("player1").age);

		UserCenterActivity again = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		await(() -> "Knight".equals(((TextView) view(again, "nickname")).getText().toString()));
	}

	private void changePassword(ChangePasswordActivity screen, String old, String next, String confirmed) {
		((EditText) view(screen, "old_password_input")).setText(old);
		((EditText) view(screen, "new_password_input")).setText(next);
		((EditText) view(screen, "confirmed_password_input")).setText(confirmed);
		view(screen, "btn_save_password").performClick();
	}

	@Test
	public void thePasswordChangesOnlyWithTheOldOne() throws Exception {
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		changePassword(screen, "secret1", "short", "short");
		await(() -> string(app, "sf_invalid_passwd").equals(ShadowToast.getTextOfLatestToast()));
		// The cases run in order: a too-short new password, then a confirmation that does not
		// match, then a wrong old password, and finally a change that succeeds.
		changePassword(screen, "secret1", "newpass1", "newpass2");
		await(() -> string(app, "sf_change_psw_error").equals(ShadowToast.getTextOfLatestToast()));
		changePassword(screen, "wrongpass", "newpass1", "newpass1");
		await(() -> string(app, "sf_old_psw_error").equals(ShadowToast.getTextOfLatestToast()));
		changePassword(screen, "secret1", "newpass1", "newpass1");
		await(() -> screen.isFinishing());
		assertEquals(string(app, "sf_change_psw_success"), ShadowToast.getTextOfLatestToast());
		// The server keeps only the MD5 of the password, so the new one is compared through
		// UserCenter.md5.
		assertEquals(UserCenter.md5("newpass1"), users.account("player1").passwordMd5);
	}

	@Test
	public void anEmailIsBoundAndUnbound() throws Exception {
		AccountBindingActivity screen = Robolectric.buildActivity(AccountBindingActivity.class).setup().get();
		// Waits until UserCenter holds the fetched user info before the bind button is pressed.
		await(() -> UserCenter.getInstance().savedInfo != null);
		view(screen, "btn_bind").performClick();
		type(dialog(), "email_address_input", "player1@example.com");
		click(dialog(), "btn_bind");
		final TextView state = view(screen, "email_bind_text");
		await(() -> "player1@example.com".equals(state.getText().toString()));
		assertEquals("player1@example.com", users.account("player1").email);
		assertEquals(string(app, "sf_unbind"), ((TextView) view(screen, "btn_bind")).getText().toString());

		// With an email bound, the same button unbinds, and its label goes back to the bind text.
		view(screen, "btn_bind").performClick();
		await(() -> string(app, "sf_unbind_success").equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", users.account("player1").email);
		assertEquals(string(app, "sf_bind"), ((TextView) view(screen, "btn_bind")).getText().toString());
	}

	@Test
	public void customerServiceShowsTheHotlineAndQQ() {
		YijieUserCenter.addConsumerHotline("400-800-1234");
		YijieUserCenter.addConsumerQQ("88886666");
		CustomerServiceActivity screen = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
		StringBuilder shown = new StringBuilder();
		// Walks only the direct children of the first view under the content frame and joins their
		// TextView texts, one per line.
		android.view.ViewGroup main = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < main.getChildCount(); i++) {
			if (main.getChildAt(i) instanceof TextView) {
				shown.append(((TextView) main.getChildAt(i)).getText()).append('\n');
			}
		}
		// Each label from the resources must be followed directly by the value that was added
		// above.
		assertTrue(shown.toString(), shown.toString().contains(string(app, "sf_game_phone") + "400-800-1234"));
		assertTrue(shown.toString(), shown.toString().contains(string(app, "sf_game_qq") + "88886666"));
	}
}
