package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay app SDK's PayTask: called members only. pay() takes the order string the
 * SDK built, checks that it carries an RSA signature, and answers unpaid (resultStatus 4000) unless
 * a test's own call set it paid (9000).
 */
public class PayTask {
	/** Set by a test to have the next payments succeed. */
	public static volatile boolean paid;
	/** The last order string handed to pay(). */
	public static volatile String lastOrder;

	public PayTask(Activity activity) {
	}

	/**
	 * Fixed here; Alipay's returns the SDK's version.
	 */
	public String getVersion() {
		return "15.0.0-standin";
	}

	public String pay(String orderInfo) {
		lastOrder = orderInfo;
		if (orderInfo == null || !orderInfo.contains("&sign=\"") || !orderInfo.endsWith("&sign_type=\"RSA\"")) {
			return "resultStatus={4001};memo={order not signed};result={}";
		}
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={not paid};result={}";
	}
}
