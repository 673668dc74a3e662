package com.belsanex.ganga.yj.pay;

/**
 * The data of the payment under way, kept for the parts that report it to the pay server later.
 */
public final class PayInfo {
	/**
	 * Empty until save; save stores what it gets, null included.
	 */
	static String desc = "";
	static int charge;
	static String userId = "";
	static String appUser = "";
	static String callbackInfo = "";
	static String callbackUrl = "";

	/**
	 * Each call overwrites the previous payment entirely; only one payment is kept at a time.
	 */
	public static void save(String desc, int charge, String userId, String appUser, String callbackInfo,
			String callbackUrl) {
		PayInfo.desc = desc;
		PayInfo.charge = charge;
		PayInfo.userId = userId;
		PayInfo.appUser = appUser;
		PayInfo.callbackInfo = callbackInfo;
		PayInfo.callbackUrl = callbackUrl;
	}

	public static String getCallbackUrl() {
		return callbackUrl;
	}
}
