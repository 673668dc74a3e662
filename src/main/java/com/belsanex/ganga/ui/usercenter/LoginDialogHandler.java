/*
 * Turns the codes posted by LoginDialog.sendResult into effects. Code 1 saves the session, adds
 * the account to history, and either opens SetPasswordDialog after a quick registration or reports
 * success with code 2 to the SFUserCenter listener. Codes 2 and 3 show a login or network error
 * toast and report code 6.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/ final class LoginDialogHandler extends Handler {
	private LoginDialog dialog;

	LoginDialogHandler(LoginDialog parent){
		dialog=parent;
	}
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: //result
			UserInfoStore.saveUserInfo(LoginDialog.appContext,false);
			HistoryAccounts.saveAccount(LoginDialog.appContext, UserInfo.getUserName());
			UserCenterConfig.setLoggedIn(true);
			// Both flags must be set, and onClick clears registerPending before every login, so a
			// plain login never opens the set-password window.
			if (dialog.registerPending && UserInfo.getRegisterFlag()) { //点击注册且成功，转入设置密码窗口
				String name=UserInfo.getUserName();
				String password=UserInfo.getPassword();
				SetPasswordDialog alertDialog = new SetPasswordDialog(dialog.getContext(),
						name,password);
				alertDialog.show();
				// Clearing both flags here stops a later success message from opening the window
				// again.
				dialog.registerPending = false;
				UserInfo.setRegisterFlag(false);
			} else {
				JSONObject json=new JSONObject();
				try {
					json.put(SFUserCenter.USER_ID, UserInfo.getUserId());
					json.put(SFUserCenter.USER_NAME, UserInfo.getUserName());
					json.put(SFUserCenter.SESSION_ID, UserInfo.getSessionId());
					json.put(SFUserCenter.EXTEND, UserInfo.getExtend());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				SFUserCenter.instance().getListener() // 登录成功回调
				.onCallBack(2,json.toString());
			}
			break;
		case 2://请求失败或解析错误
			Toast.makeText(dialog.getAppContext(), 
					UserCenter.getStringByName(dialog.getAppContext(), "sf_login_error"), Toast.LENGTH_LONG).show();
			SFUserCenter.instance().getListener()
					.onCallBack(6, "");
			break;
		case 3:
			Toast.makeText(dialog.getAppContext(), 
					UserCenter.getStringByName(dialog.getAppContext(), "sf_network_error"), Toast.LENGTH_LONG).show();
			SFUserCenter.instance().getListener()
					.onCallBack(6, "");
			break;
		default:
			break;
		}
	}
}
