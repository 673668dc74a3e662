package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IPay;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.yijiepay.YijiePayCenter;
import com.belsanex.ganga.yijiepay.YijiePayInfo;

/**
 * Pays through the own pay system for the logged-in user: pay opens the pay screen for the
 * product, charge the recharge screen; the result reaches the game's pay listener.
 */
final class GangaPay implements IPay {

	@Override
	public void pay(Context context, PayInfo info) {
		// The listener is set before the screen opens; context must be an Activity.
		listen((Activity) context, info);
		YijiePayCenter.pay((Activity) context, payInfo(info));
	}

	@Override
	public void charge(Context context, PayInfo info) {
		listen((Activity) context, info);
		YijiePayCenter.recharge((Activity) context, payInfo(info));
	}

	/** Hands the own pay system's result codes to the game's listener of this payment. */
	private static void listen(Activity activity, final PayInfo info) {
		YijiePayCenter.setPayListener(activity, new YijiePayListener() {
			@Override
			public void onCallBack(int code, String message) {
				SFOnlinePayResultListener listener = info.listener;
				// Code 2 paid, 3 submitted, 5 cancelled; 6 and any other code count as failed.
				// info.listener must not be null here.
				if (code == 2) {
					listener.onSuccess(message);
				} else if (code == 3) {
					listener.onPending(message);
				} else if (code == 5) {
					listener.onCancel(message);
				} else {
					listener.onFailed(message);
				}
			}
		});
	}

	/** The product at its total price in fen, for the logged-in user. */
	private static YijiePayInfo payInfo(PayInfo info) {
		YijiePayInfo pay = new YijiePayInfo();
		// User fields are read from GangaSFUserListener's statics at call time, so pay must follow
		// login.
		pay.userId = GangaSFUserListener.userId;
		pay.accountName = GangaSFUserListener.userName;
		pay.appUser = GangaSFUserListener.userName;
		pay.productName = info.productName;
		pay.productDesc = info.productName;
		// An int product in fen: 600 × 1 = 600; totals past 2147483647 fen wrap.
		pay.productPrice = info.price * info.count;
		pay.callbackURL = info.callbackUrl;
		pay.callbackInfo = info.callbackInfo;
		return pay;
	}
}
