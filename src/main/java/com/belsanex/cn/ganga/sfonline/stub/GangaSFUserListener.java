/*
 * Turns login callbacks, which arrive as an int flag and a message, into calls on the
 * SFOnlineLoginListener given to setOriListener. On login success it parses the message as JSON
 * and keeps the user id and name in static fields. It then builds a user, reports success, shows
 * the float view if it is closed, and sends a statistics login. The context passed to the
 * constructor is cast to Activity in the login and logout branches, so it must be an Activity
 * there.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.plugin.frame.SFOnlinePluginHelper;
import com.belsanex.cn.ganga.base.SFOnlineUserFactory;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.belsanex.cn.yijie.user.YijieUserListener;
import com.belsanex.ganga.usercenter.SFUserCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GangaSFUserListener implements YijieUserListener {
	/**
	 * Static, so these are shared by all instances and keep their earlier values when a later
	 * login message lacks the key.
	 */
	public static String userName = "";
	public static String userId = "";

	private SFOnlineLoginListener mOriLoginListener;

	private Context mContext;

	public GangaSFUserListener(Context context) {
		mContext = context;
	}

	// 2 login
	// 5 cancel
	// 6 fail
	// 7 logout
	// 8 logout fail
	@Override
	public void onCallBack(int flag, String message) {
		if (flag == 2) {

			// With no listener set, a login message is ignored completely: nothing is parsed,
			// stored or shown.
			if (null != mOriLoginListener) {

				try {

					JSONObject jsonObject = new JSONObject(message);

					if (jsonObject.has(SFUserCenter.USER_ID)) {
						userId = jsonObject.getString(SFUserCenter.USER_ID);
					}

					if (jsonObject.has(SFUserCenter.USER_NAME)) {
						userName = jsonObject.getString(SFUserCenter.USER_NAME);
					}

					String sessionId = "";

					if (jsonObject.has(SFUserCenter.SESSION_ID)) {
						sessionId = jsonObject.getString(SFUserCenter.SESSION_ID);
					}

					SFOnlineUser user = SFOnlineUserFactory.createUser(mContext, userId, userName, sessionId);

					mOriLoginListener.onLoginSuccess(user, "Login");

					if (!SFUserCenter.instance().isFloatOpen()) {
						SFUserCenter.instance().showFloatView((Activity) mContext, 0);
					}

					JSONObject statisticsUser = new JSONObject();

					statisticsUser.put("userid", userId);
					statisticsUser.put("userLevel", 0);
					statisticsUser.put("userRoleId", "NULL");
					SFOnlinePluginHelper.login((Activity) mContext, statisticsUser.toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		} else if (flag == 5) {
			Log.e("ganga", "Login cancel");
			if (null != mOriLoginListener) {
				mOriLoginListener.onLoginFailed("cancel", "Login");
			}

		} else if (flag == 6) {
			Log.e("ganga", "Login fail");
			if (null != mOriLoginListener) {
				mOriLoginListener.onLoginFailed("fail", "Login");
			}

		} else if (flag == 7) {

			if (null != mOriLoginListener) {
				mOriLoginListener.onLogout("Logout");
			}

			// Runs even when no listener is set.
			SFUserCenter.instance().hideFloatView(((Activity) mContext));

		} else if (flag == 8) {
			Log.e("ganga", "Logout fail");

		}

	}

	public void setOriListener(SFOnlineLoginListener listener) {
		mOriLoginListener = listener;

	}

}
