/*
 * Builds the SFOnlineUser for an own-account login, with app and channel ids read from IUtils for
 * the context, and the session id stored as the user's token.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.ganga.base.IUtils;

/**
 * Builds the facade's user from an own-account login.
 */
public class SFOnlineUserFactory {
	public static SFOnlineUser createUser(Context context, String userId, String userName, String sessionId) {
		return new SFOnlineUser(IUtils.getAppId(context), IUtils.getChannelId(context), userId, userName, sessionId);
	}
}
