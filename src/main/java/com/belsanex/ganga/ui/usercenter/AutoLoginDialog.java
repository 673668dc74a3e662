/*
 * Shows a non-cancelable "logging in" dialog and starts the auto-login request from its
 * constructor, before the dialog is even shown. The reply reaches AutoLoginCallback, which posts
 * result codes to the handler field. AutoLoginHandler then dismisses the dialog and reports to the
 * SDK listener. The switch-account button sets logoutRequested through LogoutClickListener, and
 * the handler checks it so a late result is dropped.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belsanex.ganga.usercenter.info.UserInfo;

/** 自动登录提示 */
public final class AutoLoginDialog extends Dialog
{

	boolean logoutRequested = false;
	Handler handler = new AutoLoginHandler(this);
	Context context;

	public AutoLoginDialog(Context context)
	{
		super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.context = context;

		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		long userId = UserInfo.getUserId();
		String sessionId = UserInfo.getSessionId();

		logoutRequested = false;

		// 构造用户登录请求包
		RequestPacket body = new RequestPacket();
		// Request body: the user id as 8 big-endian bytes, then the session id with a 2-byte
		// length prefix.
		body.writer.writeLong(userId);
		body.writeString(sessionId, 2);
		// 发送登录请求
		RequestSender client = new RequestSender();
		client.sendRequest(this.context, 5, body,
				ApiConstants.AUTO_LOGIN_PROTO_ID, ApiConstants.AUTO_LOGIN_CMD_ID,
				new AutoLoginCallback(this));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		View parentLayout = View.inflate(this.getContext(),
				UserCenter.getLayoutId(this.getContext(), "belsanex_auto_login"),
				null);
		this.setContentView(parentLayout);

		// 显示用户及状态信息
		TextView userText = (TextView) parentLayout
				.findViewById(this.getResourceId("user_account"));
		String username = UserInfo.getUserName();
		userText.setText(username
				+ UserCenter.getStringByName(context, "sf_logging"));

		// 切换用户按钮
		Button logoutButton = (Button) parentLayout
				.findViewById(this.getResourceId("change_accout"));
		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}

	private int getResourceId(String s)
	{
		return UserCenter.getViewId(this.getContext(), s);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Swallows the first back-key press so the dialog cannot be closed while the login is
		// pending; repeated key events fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
