package com.liebao.sdk;

import android.app.Activity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Liebao partner sign-in SDK (login type 1): called members only. A login with a
 * user name and a password of at least 6 characters succeeds with a user id made from the name
 * and a new session; anything else fails (result "0").
 */
public final class LBSDK {
	/** The partner's own register screen; here it reports the account registered (1). */
	public static int register(Activity activity) {
		return activity != null ? 1 : 0;
	}

	public static JSONObject login(String appId, String channelId, String subChannelId, String user, String password) {
		try {
			JSONObject reply = new JSONObject();
			if (user == null || user.length() == 0 || password == null || password.length() < 6) {
				return reply.put("result", "0");
			}
			return reply.put("result", "1").put("userid", "lb-" + user).put("sessionid", UUID.randomUUID().toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
