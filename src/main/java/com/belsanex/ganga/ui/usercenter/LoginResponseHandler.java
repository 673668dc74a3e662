/*
 * Wraps LoginResponseCallback for quick-register replies: on success it pulls the type-32 item out
 * of the reply frame, reads a string from it into UserInfo and sets the register flag, and then
 * always forwards to the login callback.
 */
package com.belsanex.ganga.ui.usercenter;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;

/**
 * 一键注册应答：先记下服务端生成的初始密码，供设置密码框显示，其余同登录应答
 */
final class LoginResponseHandler implements ResponseCallback
{
	private LoginResponseCallback loginCallback;

	LoginResponseHandler(LoginDialog dialog)
	{
		this.loginCallback = new LoginResponseCallback(dialog);
	}

	@Override
	public final void onResult(boolean isSuccess, Response response, String value)
	{
		if (isSuccess)
		{
			ResponseDecoder decoder = new ResponseDecoder();
			decoder.registerParser(ApiConstants.QUICK_REGISTER_SUB_CMD, new PayloadParser(ApiConstants.QUICK_REGISTER_SUB_CMD));
			try
			{
				// getValue gives null when the reply has no type-32 item, and UserInfo is then
				// left as it was.
				PayloadValue password = (PayloadValue) decoder.decode(response.getBytes()).getValue(ApiConstants.QUICK_REGISTER_SUB_CMD);
				if (password != null)
				{
					UserInfo.setPassword(new Response(password.payload.toByteArray()).readString(2));
					UserInfo.setRegisterFlag(true);
				}
			} catch (ProtocolException e)
			{
				e.printStackTrace();
			}
		}
		// Runs after the password is stored, so the login callback already sees it; a decode
		// failure is only printed and does not stop this call.
		loginCallback.onResult(isSuccess, response, value);
	}
}
