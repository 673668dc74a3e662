/*
 * Persists the logged-in user's fields from UserInfo as an encrypted JSON file in a private app
 * directory and loads them back. saveUserInfo writes uuid, user id, extend, name and optionally
 * the session id, encrypts the UTF-8 text with the app key and overwrites the file; loadUserInfo
 * reverses those steps and copies only the keys present. Both methods swallow every failure, and a
 * file that cannot be read or parsed as JSON changes nothing in UserInfo.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;

import com.belsanex.ganga.usercenter.info.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public final class UserInfoStore
{
    /**
     * Replaced on each call with the application context rather than the caller's context.
     */
    private static Context appContext;
    private static String directoryName;
    private static String uuidKey;
    private static String userIdKey;
    private static String extendKey;
    private static String userNameKey;
    private static String sessionIdKey;

	/**
	 * Reads the file in one call into a buffer sized by its length, decrypts it and parses it as
	 * UTF-8 JSON before any field is set.
	 */
	public static void loadUserInfo(final Context context) {
        appContext = context.getApplicationContext();
        final String absolutePath = appContext.getDir(directoryName, Context.MODE_PRIVATE).getAbsolutePath();
        FileInputStream in = null;
        try {
            File file = new File(absolutePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(absolutePath, "");
            in = new FileInputStream(file);
            final byte[] data = new byte[(int)file.length()];
            in.read(data);
			final JSONObject jsonObject = new JSONObject(new String(UserCenter.decrypt(data, UserCenterConfig.appKey),
					"utf-8"));
			// A key that is absent leaves the matching UserInfo field as it was.
			if (jsonObject.has(UserInfoStore.uuidKey)) {
				UserInfo.setUUId(jsonObject.getString(UserInfoStore.uuidKey));
			}
			// The id is stored as a string; a value outside int range makes Integer.valueOf throw,
			// which ends the load with uuid already applied and extend, username and sessionid
			// untouched.
			if (jsonObject.has(UserInfoStore.userIdKey)) {
				UserInfo.setUserId(Integer.valueOf(
						jsonObject.getString(UserInfoStore.userIdKey))
						.intValue());
			}
			if (jsonObject.has(UserInfoStore.extendKey)) {
				UserInfo.setExtend(jsonObject.getString(UserInfoStore.extendKey));
			}
			if (jsonObject.has(UserInfoStore.userNameKey)) {
				UserInfo.setUserName(jsonObject.getString(UserInfoStore.userNameKey));
			}
			if (jsonObject.has(UserInfoStore.sessionIdKey)) {
				UserInfo.setSessionId(jsonObject.getString(UserInfoStore.sessionIdKey));
			}
		} catch (Throwable throwable) {
			// Any failure, including a missing file, closes the stream if it was opened and
			// returns without reporting.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		try {
			in.close();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
    }
	
    /**
     * withoutSession true stores an empty session id, so a later load sets the session to empty.
     */
    public static void saveUserInfo(final Context context, final boolean withoutSession) {
        appContext = context.getApplicationContext();
        final File file = new File(appContext.getDir(directoryName, Context.MODE_PRIVATE).getAbsolutePath(), "");
        FileOutputStream out = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            String sessionId = "";
            if (!withoutSession) {
                sessionId = UserInfo.getSessionId();
            }
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(UserInfoStore.uuidKey, UserInfo.getUUId());
            jsonObject.put(UserInfoStore.userIdKey, Long.toString(UserInfo.getUserId()));
            jsonObject.put(UserInfoStore.extendKey, UserInfo.getExtend());
            jsonObject.put(UserInfoStore.userNameKey, UserInfo.getUserName());
            jsonObject.put(UserInfoStore.sessionIdKey, sessionId);
            // Opened without append, so each save replaces the whole file.
            out = new FileOutputStream(file, false);
            out.write(UserCenter.encrypt(jsonObject.toString().getBytes("utf-8"), UserCenterConfig.appKey));
		} catch (Throwable throwable) {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return;
		}
		try {
			out.close();
		} catch (IOException ioException) {
			ioException.printStackTrace();
		}
    }
    static {
        // The directory and key names must match between save and load; changing any of them stops
        // load from finding data written by earlier saves.
        directoryName = "usersys";
        uuidKey = "uuid";
        userIdKey = "userid";
        extendKey = "extend";
        userNameKey = "username";
        sessionIdKey = "sessionid";
    }
}
