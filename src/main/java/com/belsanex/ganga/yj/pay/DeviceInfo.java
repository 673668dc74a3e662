package com.belsanex.ganga.yj.pay;

/**
 * Device facts of the pay requests, tags 4 to 12, as the user center gathered them: install id,
 * device id, subscriber id, package, model, network address, maker, SDK level, screen size.
 */
public final class DeviceInfo {
	/**
	 * Each getter passes the user center's value on unchanged, so both parts report the same
	 * facts.
	 */
	public static String getDeviceUuid() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getDeviceUuid();
	}

	public static String getDeviceId() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getDeviceId();
	}

	public static String getSubscriberId() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getSubscriberId();
	}

	public static String getPackageName() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getPackageName();
	}

	public static String getModel() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getModel();
	}

	public static String getMacAddress() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getMacAddress();
	}

	public static String getManufacturer() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getManufacturer();
	}

	/**
	 * The SDK level is sent as decimal text: 28 becomes "28".
	 */
	public static String getSdkVersion() {
		return String.valueOf(com.belsanex.ganga.ui.usercenter.DeviceInfo.getSdkVersion());
	}

	/**
	 * Width before height, joined by x: 1080 wide and 1920 high gives "1080x1920".
	 */
	public static String getScreenSize() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getScreenWidth() + "x"
				+ com.belsanex.ganga.ui.usercenter.DeviceInfo.getScreenHeight();
	}
}
