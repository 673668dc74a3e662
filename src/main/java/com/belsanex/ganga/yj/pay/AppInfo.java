package com.belsanex.ganga.yj.pay;

/**
 * The payment's facts in the web pay request, as PayInfo.save recorded them: description (13),
 * fen (14), user id (15), app user (17), callback info (18) and callback URL (22).
 */
public final class AppInfo {
	public static String valueForTag13() {
		return PayInfo.desc;
	}

	public static int valueForTag14() {
		return PayInfo.charge;
	}

	public static String valueForTag15() {
		return PayInfo.userId;
	}

	public static String valueForTag17() {
		return PayInfo.appUser;
	}

	public static String valueForTag18() {
		return PayInfo.callbackInfo;
	}

	public static String valueForTag22() {
		return PayInfo.callbackUrl;
	}
}
