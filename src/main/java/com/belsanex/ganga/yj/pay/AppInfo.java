package com.belsanex.ganga.yj.pay;

/**
 * The payment's facts in the web pay request, as PayInfo.save recorded them: description (13),
 * fen (14), user id (15), app user (17), callback info (18) and callback URL (22).
 */
public final class AppInfo {
	/**
	 * Each getter reads what the last PayInfo.save stored; before any save the strings are empty
	 * and the charge 0.
	 */
	public static String getDesc() {
		return PayInfo.desc;
	}

	public static int getCharge() {
		return PayInfo.charge;
	}

	public static String getUserId() {
		return PayInfo.userId;
	}

	public static String getAppUser() {
		return PayInfo.appUser;
	}

	public static String getCallbackInfo() {
		return PayInfo.callbackInfo;
	}

	public static String getCallbackUrl() {
		return PayInfo.callbackUrl;
	}
}
