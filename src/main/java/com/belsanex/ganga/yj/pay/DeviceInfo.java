package com.belsanex.ganga.yj.pay;

/**
 * Device facts of the pay requests, tags 4 to 12, as the user center gathered them: install id,
 * device id, subscriber id, package, model, network address, maker, SDK level, screen size.
 */
public final class DeviceInfo {
	public static String valueForTag4() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getDeviceUuid();
	}

	public static String valueForTag5() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getDeviceId();
	}

	public static String valueForTag6() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getSubscriberId();
	}

	public static String valueForTag7() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getPackageName();
	}

	public static String valueForTag8() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getModel();
	}

	public static String valueForTag9() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getMacAddress();
	}

	public static String valueForTag10() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getManufacturer();
	}

	public static String valueForTag11() {
		return String.valueOf(com.belsanex.ganga.ui.usercenter.DeviceInfo.getSdkVersion());
	}

	public static String valueForTag12() {
		return com.belsanex.ganga.ui.usercenter.DeviceInfo.getScreenWidth() + "x"
				+ com.belsanex.ganga.ui.usercenter.DeviceInfo.getScreenHeight();
	}
}
