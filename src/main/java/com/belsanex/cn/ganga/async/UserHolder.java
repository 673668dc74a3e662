package com.belsanex.cn.ganga.async;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * The user of the current login; null while logged out.
 */
public final class UserHolder {
	private static final UserHolder instance = new UserHolder();

	/**
	 * Public and writable; every reader shares this one holder's value.
	 */
	public SFOnlineUser user;

	public static UserHolder getInstance() {
		return instance;
	}
}
