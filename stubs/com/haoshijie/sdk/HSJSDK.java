package com.haoshijie.sdk;

import android.app.Activity;

import java.net.URLEncoder;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Haoshijie partner sign-in SDK (login type 3): called members only. It checks
 * the signature each call carries (lower-case MD5 hex of the URL-encoded fields and key) and
 * answers code "0" when it matches, "1" when not; a login's data holds a role id made from the
 * user name.
 */
public final class HSJSDK {
	public static JSONObject login(String channelId, String subChannelId, String utime, String sign, String key,
			String user, String passwordMd5) {
		boolean signed = sign != null && sign.equals(md5Hex(user + passwordMd5 + channelId + subChannelId + utime + key));
		try {
			JSONObject reply = new JSONObject().put("code", signed ? "0" : "1");
			return signed ? reply.put("data", new JSONObject().put("rid", "hsj-" + user)) : reply;
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public static JSONObject register(Activity activity, String user, String passwordMd5, String utime, String sign,
			String key, String channelId) throws JSONException {
		boolean signed = sign != null && sign.equals(md5Hex(user + passwordMd5 + utime + key));
		return new JSONObject().put("code", signed ? "0" : "1");
	}

	private static String md5Hex(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(URLEncoder.encode(text, "UTF-8").getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
