/*
 * Covers the SDK's own pay and recharge screens under Robolectric, from the game's pay or recharge
 * call to its pay listener, using the inherited GameSession helpers. Each test logs in first. Pay
 * must record one order on the pay server, show the enabled channels with price and account, and
 * report cancel on back. Recharge must check the typed amount and send it in fen to UPPay. Further
 * tests cover a pay server that is down and payWithExtend.
 */
package com.belsanex.ganga.yijiepay;

import static com.belsanex.Screens.await;
import static com.belsanex.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsanex.cn.ganga.async.SdkManager;
import com.belsanex.ganga.activity.UPPay;
import com.belsanex.ganga.yijiepay.activity.YijiePayActivity;
import com.belsanex.ganga.yijiepay.activity.YijieRechargeActivity;

import org.junit.Before;
import com.belsanex.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The own pay screens, from the example game's pay and recharge to its pay listener. */
@RunWith(RobolectricTestRunner.class)
public class PayScreensTest extends GameSession {

	@Before
	public void logIn() throws Exception {
		login();
	}

	@Test
	public void payCreatesAnOrderAndOpensThePayScreen() throws Exception {
		game.pay();
		YijiePayActivity screen = started(YijiePayActivity.class);
		// Each pay call records one order, whose text ends with the description and the amount in
		// fen.
		assertEquals(1, pay.orders.size());
		assertTrue(pay.orders.get(0), pay.orders.get(0).endsWith(": 60 gems, 600"));
		// one tab a channel the mask enables (Robolectric keeps the tabs in its TabHost shadow, so the
		// shown bars are counted)
		int tabs = 0;
		// Each of the five channel bars is counted when it is shown, and all five must be.
		for (String bar : new String[] { "alipay_bar", "alipay_app_bar", "yeepay_bar", "wechat_bar", "uppay_bar" }) {
			tabs += view(screen, bar).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(5, tabs);
		// 600 fen is shown as "¥ 6.00".
		assertEquals("¥ 6.00", ((TextView) view(screen, "alipay_info").findViewById(com.belsanex.Screens.id(app, "price"))).getText().toString());
		assertEquals("player1", ((TextView) view(screen, "alipay_info").findViewById(com.belsanex.Screens.id(app, "account"))).getText().toString());
		view(screen, "btn_back").performClick();
		// Back reports cancel with an empty message and finishes the screen.
		assertEquals("pay cancel ", lastEvent());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void rechargeChecksTheAmount() throws Exception {
		game.recharge();
		YijieRechargeActivity screen = started(YijieRechargeActivity.class);
		EditText amount = (EditText) view(screen, "uppay_info").findViewById(com.belsanex.Screens.id(app, "price_input"));
		assertEquals("10.00", amount.getText().toString());
		// Both a zero amount and text that is not a number give the same toast, and nothing is
		// started.
		for (String refused : new String[] { "0", "abc" }) {
			amount.setText(refused);
			view(screen, "uppay_btn").performClick();
			assertEquals("支付金额需要大于0", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(app).getNextStartedActivity());
			Thread.sleep(1000);
		}
		amount.setText("12.50");
		view(screen, "uppay_btn").performClick();
		Intent unionPay = shadowOf(app).getNextStartedActivity();
		assertEquals(UPPay.class.getName(), unionPay.getComponent().getClassName());
		// The typed 12.50 is sent as 1250 fen, with type 16 for UnionPay.
		assertEquals(1250, unionPay.getIntExtra("@CHARGE", 0));
		assertEquals(16, unionPay.getIntExtra("@TYPE", 0));
		Thread.sleep(1000);
		// The check expects 210, where cutting off the fraction would give 209.
		amount.setText("2.10"); // 2.1f * 100 is 209.99998
		view(screen, "uppay_btn").performClick();
		assertEquals(210, shadowOf(app).getNextStartedActivity().getIntExtra("@CHARGE", 0));
	}

	@Test
	public void anOrderThatCannotBeCreatedFailsThePay() throws Exception {
		// With the pay server closed the order cannot be created, and pay must report a failure to
		// the listener.
		pay.close();
		game.pay();
		await(() -> lastEvent().startsWith("pay failed"));
	}

	@Test
	public void payWithExtendFallsBackToPay() throws Exception {
		// The 300 fen and "30 gems" given here must reach the order that the pay screen creates.
		SdkManager.getInstance().payWithExtend(game, 300, "30 gems", "item-30", "1", 1, "player-7", "", null);
		started(YijiePayActivity.class);
		assertTrue(pay.orders.get(0), pay.orders.get(0).endsWith(": 30 gems, 300"));
	}
}
