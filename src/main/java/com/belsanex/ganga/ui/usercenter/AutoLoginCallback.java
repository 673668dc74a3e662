/*
 * Handles the server reply to the auto-login request sent by AutoLoginDialog and turns it into a
 * message for the dialog's handler. A decoded reply with code 0 copies the session and profile
 * into UserInfo and posts what=1 after one second. Every other outcome dismisses the dialog at
 * once and posts what=3 when value is "networkerror", or what=2 otherwise.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Message;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;

final class AutoLoginCallback implements ResponseCallback
{

	private AutoLoginDialog dialog;

	AutoLoginCallback(AutoLoginDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onResult(boolean isSuccess, Response response, String value)
	{
		if (isSuccess)
		{
			ResponseDecoder decoder = new ResponseDecoder();
			LoginResponseParser loginRequest = new LoginResponseParser();
			// The parser must be registered under the same command id that getValue uses below, or
			// no LoginResponse is found and the login falls through to the failure branches.
			decoder.registerParser(ApiConstants.AUTO_LOGIN_CMD_ID, loginRequest);
			try
			{
				ParsedMessage messagePacket = decoder.decode(response
						.getBytes());
				LoginResponse loginResponse = (LoginResponse) messagePacket
						.getValue(ApiConstants.AUTO_LOGIN_CMD_ID);
				if (loginResponse != null && loginResponse.code == 0)
				{
					// 认证成功,执行自动登录
					UserInfo.setSessionId(loginResponse.sessionId);
					UserInfo.setUserId(loginResponse.userId);
					UserInfo.setNickName(loginResponse.nickName);
					UserInfo.setRegState(loginResponse.regState);
					UserInfo.setSex(loginResponse.sex);
					UserInfo.setAge(loginResponse.age);
					UserInfo.setUserName(loginResponse.userName);
					Message message = new Message();
					message.what = 1;
					dialog.handler.sendMessageDelayed(message, 1000L);
					// Returning here keeps the success path out of the failure handling below.
					return;
				}
			} catch (ProtocolException e)
			{
				e.printStackTrace();
			}

		}

		// 如果网络异常
		if (value != null && value.equals("networkerror"))
		{
			dialog.dismiss();
			Message msg = new Message();
			msg.what = 3;
			dialog.handler.sendMessage(msg);
		}

		// 其余失败均为登录失败
		else
		{
			dialog.dismiss();
			Message message = new Message();
			message.what = 2;// 登录失败
			dialog.handler.sendMessage(message);
		}
	}
}
