package com.belsanex.ganga.yj.pay;

import android.app.Activity;
import android.content.Context;

import com.belsanex.ganga.base.AlipayConfig;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.UnionPayConfig;

/**
 * The pay part's environment: the application context the SIM facts are read from, and the
 * Alipay and UnionPay merchant settings from manifest meta-data.
 */
public final class PayEnv {
	/**
	 * Null until init runs; SimInfo and SimOperatorInfo read through it.
	 */
	static Context context;

	public static void init(Activity activity) {
		// The application context outlives the activity, so later SIM reads do not hold the
		// activity.
		context = activity.getApplicationContext();
		AlipayConfig.PARTNER = setting(activity, "com.belsanex.alipay.partner", AlipayConfig.PARTNER);
		AlipayConfig.SELLER = setting(activity, "com.belsanex.alipay.seller", AlipayConfig.SELLER);
		AlipayConfig.RSA_PRIVATE = setting(activity, "com.belsanex.alipay.rsa.private", AlipayConfig.RSA_PRIVATE);
		UnionPayConfig.mode = setting(activity, "com.belsanex.unionpay.mode", UnionPayConfig.mode);
		UnionPayConfig.merchantId = setting(activity, "com.belsanex.unionpay.merchant", UnionPayConfig.merchantId);
	}

	/**
	 * A key missing from the meta-data keeps the current value, so init can run again without
	 * clearing settings.
	 */
	private static String setting(Context context, String key, String fallback) {
		String value = IUtils.getMetaDataString(context, key);
		return value != null ? value : fallback;
	}
}
