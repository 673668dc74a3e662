/*
 * Follows each pay route from its button on the pay screen to the game's pay listener, using the
 * inherited GameSession helpers for login, the game, the pay server and the event log. Web routes
 * go through webPay, which clicks a button and waits for the web pay window's WebView to get a
 * URL. webPay then fetches that page itself and pulls out the arguments of its sfpapi.finish call,
 * and finish passes them to the JavaScript interface as the page would. App routes are steered by
 * static flags on PayTask, PayActivity, UPPayAssistEx and WXPluginHelper. unpaid resets these
 * after each test so one test's payment state does not carry into the next.
 */
package com.belsanex.ganga.yijiepay;

import static com.belsanex.Screens.await;
import static com.belsanex.Screens.dialog;
import static com.belsanex.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.belsanex.ganga.activity.UPPay;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.channel.webpay.APaymentJSAPI;
import com.belsanex.ganga.channel.webpay.PaymentUIWindow;
import com.belsanex.ganga.yijiepay.activity.YijiePayActivity;
import com.hsifwons.agnag.online.wx.api.WXPluginHelper;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import com.belsanex.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each pay route, from its button on the pay screen to the game's pay listener. */
@RunWith(RobolectricTestRunner.class)
public class PayRoutesTest extends GameSession {

	@Before
	public void logIn() throws Exception {
		login();
	}

	@After
	public void unpaid() {
		// These flags are static, so without this reset they would keep their values for later
		// tests in the same JVM.
		PayTask.paid = false;
		PayActivity.paid = false;
		UPPayAssistEx.installed = false;
		WXPluginHelper.versionCode = 0;
	}

	private YijiePayActivity payScreen() throws Exception {
		// The game's pay call opens YijiePayActivity, and started returns that screen.
		game.pay();
		return started(YijiePayActivity.class);
	}

	/** Does what the browser does: loads the page the web pay window asked for, and its script's finish call. */
	private String[] webPay(String button) throws Exception {
		final YijiePayActivity screen = payScreen();
		view(screen, button).performClick();
		// Waits until the latest dialog is the web pay window and its WebView has been given a
		// URL.
		await(() -> dialog() instanceof PaymentUIWindow && webView().getUrl() != null);
		String url = webView().getUrl();
		// The page must come from the pay server on port 18092 under this path.
		assertTrue(url, url.startsWith("http://127.0.0.1:18092/web/pay/1/q/"));
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = page.getInputStream();
		ByteArrayOutputStream html = new ByteArrayOutputStream();
		for (int b = in.read(); b >= 0; b = in.read()) {
			html.write(b);
		}
		// Captures the quoted key and the number of the page's finish call; for example,
		// sfpapi.finish("abc", 1) gives {"abc", "1"}.
		Matcher call = Pattern.compile("sfpapi\\.finish\\(\"([^\"]+)\", (\\d+)\\)").matcher(html.toString("UTF-8"));
		assertTrue(html.toString("UTF-8"), call.find());
		return new String[] { call.group(1), call.group(2) };
	}

	private WebView webView() {
		return dialog().findViewById(305419913);
	}

	private void finish(String key, int result) throws Exception {
		// The event count is taken first, so the wait ends on the report this call causes and not
		// on an older event.
		final int before = game.events.size();
		((APaymentJSAPI) shadowOf(webView()).getJavascriptInterface("sfpapi")).finish(key, result);
		await(() -> game.events.size() > before);
	}

	@Test
	public void webPayReportsWhatThePageSays() throws Exception {
		String[] page = webPay("alipay_btn");
		// Fields 13 and 14 of the request the web route sent carry the order's description and
		// amount, 600 for the 60 gems order.
		assertEquals("60 gems", new String(pay.lastWebRequest.get(13), "UTF-8"));
		assertEquals("600", new String(pay.lastWebRequest.get(14), "UTF-8"));
		// The pay server has not marked web payments paid, so the page's own answer still reports
		// a failure.
		finish(page[0], Integer.parseInt(page[1]));
		assertEquals("pay failed ", lastEvent());

		page = webPay("yeepay_btn");
		// Replacing the first four characters of the key makes it unknown, so even result 0 is
		// reported as failed.
		finish("AAAA" + page[0].substring(4), 0);
		assertEquals("pay failed ", lastEvent());

		// Only after the pay server marks web payments paid does the same kind of page answer
		// report success.
		pay.webPaid = true;
		page = webPay("alipay_btn");
		finish(page[0], Integer.parseInt(page[1]));
		assertEquals("pay success ", lastEvent());
	}

	@Test
	public void alipayAppSignsTheServersOrder() throws Exception {
		view(payScreen(), "alipay_app_btn").performClick();
		await(() -> lastEvent().startsWith("pay "));
		assertEquals("pay failed not paid", lastEvent());
		// PayTask answers 4000 while unpaid, which the listener gets as "not paid"; the order
		// string must carry the server's "ali-" trade number, 600 as 6.0, and a signature.
		assertTrue(PayTask.lastOrder, PayTask.lastOrder.contains("out_trade_no=\"ali-"));
		assertTrue(PayTask.lastOrder, PayTask.lastOrder.contains("total_fee=\"6.0\""));
		assertTrue(PayTask.lastOrder, PayTask.lastOrder.contains("&sign=\""));

		PayTask.paid = true;
		YijiePayActivity screen = payScreen();
		view(screen, "alipay_app_btn").performClick();
		await(() -> lastEvent().startsWith("pay success"));

		// a payment without a description carries none of the last one's
		Map<String, Object> params = new HashMap<String, Object>();
		// Type 8 and charge 100 are given straight to the pay helper, so the order shows 1.0; with
		// no description key, the subject must be empty rather than the earlier "60 gems".
		params.put("@TYPE", 8);
		params.put("@CHARGE", 100);
		SFOnlinePayHelper.pay(screen, "0", (code, message) -> { }, null, params);
		await(() -> PayTask.lastOrder.contains("total_fee=\"1.0\""));
		assertTrue(PayTask.lastOrder, PayTask.lastOrder.contains("subject=\"\""));
	}

	@Test
	public void unionPayGetsATnAndReportsThePluginsAnswer() throws Exception {
		// With the plugin marked installed, startPay opens PayActivity for a result instead of
		// returning -1.
		UPPayAssistEx.installed = true;
		view(payScreen(), "uppay_btn").performClick();
		final UPPay unionPay = started(UPPay.class);
		final ShadowActivity shadow = shadowOf(unionPay);
		final ShadowActivity.IntentForResult[] plugin = new ShadowActivity.IntentForResult[1];
		// The array lets the lambda keep the intent it polled for, since a lambda cannot assign a
		// local variable.
		await(() -> (plugin[0] = shadow.getNextStartedActivityForResult()) != null);
		assertTrue(plugin[0].intent.getStringExtra("tn").startsWith("tn-"));
		// Building PayActivity runs its onCreate, which sets "fail" because it was not marked
		// paid; that result is then fed back to UPPay.
		Activity payment = Robolectric.buildActivity(PayActivity.class, plugin[0].intent).setup().get();
		shadow.receiveResult(plugin[0].intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
		await(() -> lastEvent().startsWith("pay "));
		// The listener gets the failure message, and UPPay finishes itself.
		assertEquals("pay failed 支付失败！", lastEvent());
		assertTrue(unionPay.isFinishing());

		// a charge that is not an int pays nothing, not the last payment again
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("@TYPE", 16);
		// A Long charge is not an int, so no activity may be started.
		params.put("@CHARGE", 600L);
		// Earlier started activities are cleared, so the null check sees only this call.
		shadowOf(app).clearNextStartedActivities();
		SFOnlinePayHelper.pay(game, "0", null, null, params);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void weChatAsksForThePluginThenPays() throws Exception {
		YijiePayActivity screen = payScreen();
		view(screen, "wechat_btn").performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		Dialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		// versionCode is 0, so the click only asks whether to install the WeChat plugin, and no
		// pay event is reported yet.
		assertEquals("是否安装微信安全支付插件？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(lastEvent().startsWith("pay "));

		// the prompt of a later pay screen belongs to that screen
		screen.finish();
		screen = payScreen();
		view(screen, "wechat_btn").performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt);
		Context owner = ShadowAlertDialog.getLatestAlertDialog().getContext();
		// Unwraps ContextWrapper layers until the Activity that owns the new prompt is reached.
		while (!(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		assertSame(screen, owner);

		// A non-zero version counts as installed; WXPluginHelper.paid is still false, so the
		// payment answers 6, "not paid".
		WXPluginHelper.versionCode = 2;
		Thread.sleep(1000);
		view(screen, "wechat_btn").performClick();
		await(() -> lastEvent().startsWith("pay "));
		assertEquals("pay failed not paid", lastEvent());
	}
}
