package com.belsanex.ganga.yj.pay;

import android.app.Activity;
import android.content.Context;

import com.belsanex.ganga.base.APfg;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.UPfg;

/**
 * The pay part's environment: the application context the SIM facts are read from, and the
 * Alipay and UnionPay merchant settings from manifest meta-data.
 */
public final class PayEnv {
	static Context context;

	public static void init(Activity activity) {
		context = activity.getApplicationContext();
		APfg.PARTNER = setting(activity, "com.belsanex.alipay.partner", APfg.PARTNER);
		APfg.SELLER = setting(activity, "com.belsanex.alipay.seller", APfg.SELLER);
		APfg.RSA_PRIVATE = setting(activity, "com.belsanex.alipay.rsa.private", APfg.RSA_PRIVATE);
		UPfg.md = setting(activity, "com.belsanex.unionpay.mode", UPfg.md);
		UPfg.mi = setting(activity, "com.belsanex.unionpay.merchant", UPfg.mi);
	}

	private static String setting(Context context, String key, String fallback) {
		String value = IUtils.getMetaDataString(context, key);
		return value != null ? value : fallback;
	}
}
