/*
 * Runs the result codes posted by AutoLoginCallback on the handler's thread. Code 1 reports the
 * stored login to the SDK listener with code 2, calls UserInfoStore.saveUserInfo and marks the
 * session logged in. Codes 2 and 3 show a login or network error toast and report code 6 with an
 * empty string.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class AutoLoginHandler extends Handler
{

	private AutoLoginDialog dialog;

	AutoLoginHandler(AutoLoginDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// Once the user has pressed switch account, any pending result only closes the dialog, so
		// no login callback fires.
		if (dialog.logoutRequested)
		{
			dialog.dismiss();
			return;
		}

		switch (message.what)
		{

		case 1:
			// 自动登录成功发送登录回调事件。
			dialog.dismiss();
			JSONObject jsonObject = new JSONObject();
			try
			{
				jsonObject.put(SFUserCenter.USER_ID,
						UserInfo.getUserId());
				jsonObject.put(SFUserCenter.USER_NAME,
						UserInfo.getUserName());
				jsonObject.put(SFUserCenter.SESSION_ID,
						UserInfo.getSessionId());
				jsonObject.put(SFUserCenter.EXTEND, UserInfo.getExtend());
			} catch (JSONException e)
			{
				// A JSON error is only printed; the callback below still fires with whatever
				// fields were added.
				e.printStackTrace();
			}
			SFUserCenter.instance().getListener()
					.onCallBack(2, jsonObject.toString());
			UserInfoStore.saveUserInfo(dialog.context, false);
			UserCenterConfig
					.setLoggedIn(true);
			break;
		case 2:
			Toast.makeText(
					dialog.context,
					UserCenter.getStringByName(dialog.context, "sf_login_error"),
					Toast.LENGTH_LONG).show();
			SFUserCenter.instance().getListener()
					.onCallBack(6, "");
			break;
		case 3:
			Toast.makeText(
					dialog.context,
					UserCenter.getStringByName(dialog.context, "sf_network_error"),
					Toast.LENGTH_LONG).show();
			SFUserCenter.instance().getListener()
					.onCallBack(6, "");
			break;
		}
	}
}
