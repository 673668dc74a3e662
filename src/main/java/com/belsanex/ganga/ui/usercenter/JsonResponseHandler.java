/*
 * Handles the reply to a third-party login submit: on success an int result, and on 0 a string
 * that goes to the callback; every other outcome goes to dialog.sendResult.
 */
package com.belsanex.ganga.ui.usercenter;

/**
 * 第三方登录提交的应答：int 结果码与 JSON（userid、sessionid）交给回调；失败时由登录框提示
 */
final class JsonResponseHandler implements ResponseCallback
{
	private LoginDialog dialog;
	private SimpleCallback callback;

	JsonResponseHandler(LoginDialog dialog, SimpleCallback callback)
	{
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onResult(boolean isSuccess, Response response, String value)
	{
		// The int has to be read first so that readString starts at the string; the reader is only
		// used when the request succeeded.
		if (isSuccess && response.reader.readInt() == 0)
		{
			callback.onResult(true, response.readString(2));
		} else if ("networkerror".equals(value))
		{
			dialog.sendResult(3);
		} else
		{
			dialog.sendResult(2);
		}
	}
}
