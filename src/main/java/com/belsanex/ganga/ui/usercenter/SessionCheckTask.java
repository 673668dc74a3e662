/*
 * Logs out when constructed. The logged-in flag is cleared in either case. A null or empty session
 * ends with callback 8 and nothing saved; otherwise the session is blanked and saved before
 * callback 7.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Activity;

import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

/**
 * 注销：结束当前会话并保存，标记为未登录，回调 7；没有会话可结束时回调 8
 */
public final class SessionCheckTask
{
	public SessionCheckTask(Activity activity)
	{
		String session = UserInfo.getSessionId();
		UserCenterConfig.setLoggedIn(false);
		if (session == null || session.length() == 0)
		{
			SFUserCenter.instance().getListener().onCallBack(8, "");
			return;
		}
		UserInfo.setSessionId("");
		UserInfoStore.saveUserInfo(activity, true);
		SFUserCenter.instance().getListener().onCallBack(7, "");
	}
}
