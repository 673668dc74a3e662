package com.belsanex.ganga.yj.gangapay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.base.YijiePayListener;
import com.belsanex.ganga.ui.usercenter.UserCenter;
import com.belsanex.ganga.yijiepay.YijiePayInfo;
import com.belsanex.ganga.yijiepay.activity.YijiePayActivity;
import com.belsanex.ganga.yijiepay.activity.YijieRechargeActivity;

/**
 * The own pay system's shared state: the game's pay listener and the mask of enabled pay
 * channels; it starts the pay and recharge screens and looks their resources up by name.
 */
public final class PayManager {
	private static PayManager instance;

	/** The game's pay listener. */
	public YijiePayListener listener;
	/** Enabled pay channels, one bit each (IUtils.payType). */
	public int payTypes;

	/**
	 * Lazily created once; synchronized so concurrent callers share one instance.
	 */
	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	/**
	 * Keeps the channel and game ids as the fallbacks of the middle ids and starts the pay part: the
	 * pay server, the web pay page and the enabled channels are settings (manifest meta-data); a
	 * numeric order type is the pay type the requests carry.
	 */
	public void init(Activity activity, int puganId, int appId, String orderType, String callback) {
		// Stored before SFOnlinePayHelper.init runs.
		IUtils.channelId = puganId;
		IUtils.appId = appId;
		int yjPayType = 0;
		// A missing or non-numeric orderType falls back to pay type 0.
		try {
			yjPayType = Integer.parseInt(orderType);
		} catch (NumberFormatException e) {
			yjPayType = 0;
		}
		// Missing meta-data values are passed on as whatever IUtils returns for them.
		SFOnlinePayHelper.init(activity, yjPayType, IUtils.getMetaDataInt(activity, "com.belsanex.pay.types"),
				IUtils.getMetaDataString(activity, "com.belsanex.pay.url"),
				IUtils.getMetaDataString(activity, "com.belsanex.pay.web.url"));
		// Read after SFOnlinePayHelper.init, so it holds IUtils.payType as that call leaves it.
		payTypes = IUtils.payType;
	}

	/** Opens the pay screen for a fixed-price product. */
	public static void openPayScreen(Activity activity, YijiePayInfo info) {
		// The pay screen reads these extras by key, so a key renamed here must be renamed there
		// too.
		Intent intent = new Intent(activity, YijiePayActivity.class);
		intent.putExtra("USER_ID", info.getUserId());
		intent.putExtra("ACCOUNT_NAME", info.getAccountName());
		intent.putExtra("PRODUCT_NAME", info.getProductName());
		intent.putExtra("PRODUCT_PRICE", info.productPrice);
		intent.putExtra("APPUSER", info.getAppUser());
		intent.putExtra("CALLBACK_INFO", info.getCallBackInfo());
		intent.putExtra("CALLBACK_URL", info.getCallbackURL());
		activity.startActivity(intent);
	}

	/** Opens the recharge screen, where the player chooses the amount. */
	public static void openRechargeScreen(Activity activity, YijiePayInfo info) {
		// Unlike the pay screen, it sends PRODUCT_DESC and no account or product name.
		Intent intent = new Intent(activity, YijieRechargeActivity.class);
		intent.putExtra("USER_ID", info.getUserId());
		intent.putExtra("PRODUCT_PRICE", info.productPrice);
		intent.putExtra("PRODUCT_DESC", info.getDesc());
		intent.putExtra("APPUSER", info.getAppUser());
		intent.putExtra("CALLBACK_INFO", info.getCallBackInfo());
		intent.putExtra("CALLBACK_URL", info.getCallbackURL());
		activity.startActivity(intent);
	}

	/**
	 * Resource lookups by name go through UserCenter so both parts share one lookup.
	 */
	public static String getString(Context context, String name) {
		return UserCenter.getStringByName(context, name);
	}

	public static int getLayoutId(Context context, String name) {
		return UserCenter.getLayoutId(context, name);
	}

	public static int getViewId(Context context, String name) {
		return UserCenter.getViewId(context, name);
	}
}
