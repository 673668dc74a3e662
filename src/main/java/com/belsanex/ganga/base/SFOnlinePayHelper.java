/*
 * Static facade that passes init, pay, onNewIntent and onReceiver unchanged to the SFPayInterface
 * singleton, and starts order creation on the activity's UI thread.
 */
package com.belsanex.ganga.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.ganga.yj.pay.OrderCreator;

import java.util.Map;

public class SFOnlinePayHelper {
	public static void init(Activity activity, int yjPayType, int payType, String url, String payUrl) {
		SFPayInterface.instance().init(activity, yjPayType, payType, url, payUrl);
	}

	public static void pay(Activity activity, String playerId, YijiePayListener payListener, Handler handler, Map map) {
		SFPayInterface.instance().pay(activity, playerId, payListener, handler, map);
	}

	public static void onNewIntent(Activity activity, Intent intent, int channelId, Object obj) {
		SFPayInterface.instance().onNewIntent(activity, intent, channelId, obj);
	}
	
	/**
	 * Posts the work to the UI thread, so the method may return before the order is created. Each
	 * call makes a new OrderCreator with empty strings for its last two arguments, and the after
	 * callback is handed to it unchanged.
	 */
	public static void createOrder(final Activity activity, final PayInfo info, final DoAfter after) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				(new OrderCreator()).startCreateOrder(activity, after, info, "", "");
			}
		});
	}
	
	public static void onReceiver(Context context, Intent intent) {
		SFPayInterface.instance().onReceiver(context, intent);
	}
}
