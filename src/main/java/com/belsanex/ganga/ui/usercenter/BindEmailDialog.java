/*
 * Dialog that collects an email address and sends a bind request for it. onClick validates the
 * input with IUtils.isEmail and then either sends the request, whose result
 * BindEmailResultListener handles, or shows an inline error. EmailTextWatcher and the clear button
 * share the three view fields below, so those fields are set only once onCreate has run.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsanex.ganga.base.IUtils;

/** 绑定邮箱对话框 */
public final class BindEmailDialog extends Dialog implements View.OnClickListener
{

	/** 非法邮箱地址显示*/
	TextView invalidEmailText;
	/** 邮箱地址输入 */
	EditText emailInput;
	/** 清除邮箱输入框 */
	ImageView clearButton;

	public BindEmailDialog(Context context)
	{
		super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * Unlike the context-based layout lookup in onCreate, view ids here are resolved through the
	 * owner activity.
	 */
	private int getResourceId(String s)
	{
		return UserCenter.getViewId(this.getOwnerActivity(), s);
	}

	@Override
	protected final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		View view = View.inflate(this.getContext(),
				UserCenter.getLayoutId(this.getContext(), "belsanex_bind_email"),
				null);

		// 绑定邮箱按钮
		View bindButton = view
				.findViewById(this.getResourceId("btn_bind"));
		bindButton.setOnClickListener(this);

		this.setContentView(view);

		// 显示非法字符提示
		invalidEmailText = (TextView) view
				.findViewById(this.getResourceId("invalid_edmail_address"));

		// 绑定清除邮箱输入框按钮 消除用户输入
		this.clearButton = (ImageView) view
				.findViewById(this.getResourceId("clear_email_address"));
		this.clearButton.setOnClickListener(this);
		this.emailInput = (EditText) view
				.findViewById(this.getResourceId("email_address_input"));
		this.emailInput.setFocusableInTouchMode(true);
		// The watcher shows or hides the clear button and hides the error text on each edit.
		this.emailInput.addTextChangedListener(new EmailTextWatcher(this));
	}

	@Override
	public final void onClick(View view)
	{
		int id = view.getId();
		// 绑定邮箱
		if (id == this.getResourceId("btn_bind"))
		{
			String emailAddress = this.emailInput.getText().toString();
			// 判断邮箱地址是否合法
			if (IUtils.isEmail(emailAddress))
			{
				UserCenter userCenterInstance = UserCenter.getInstance();
				Activity ownerActivity = this.getOwnerActivity();
				BindEmailResultListener resultListener = new BindEmailResultListener(
						this);
				// 构造绑定邮箱请求包
				RequestPacket body = new RequestPacket();
				// Request body is the address with a 2-byte length prefix; the dialog stays open
				// until the result listener closes it.
				body.writeString(emailAddress, 2);

				// 发送绑定邮箱请求
				RequestSender client = new RequestSender();
				client.sendRequest(ownerActivity,
						2, body,
						ApiConstants.BIND_EMAIL_PROTO_ID, ApiConstants.BIND_EMAIL_CMD_ID,
						new BindCallback(userCenterInstance, resultListener));

			} else
			{
				// 提示非法字符
				this.invalidEmailText.setText(UserCenter.getStringByName(
						this.getOwnerActivity(), "sf_invalid_email"));
				this.invalidEmailText.setVisibility(View.VISIBLE);
			}
			// 清除邮箱框内容
		} else if (id == this.getResourceId("clear_email_address"))
		{
			this.emailInput.setText("");
			return;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Unlike the auto-login dialog, the first back press here closes the dialog; repeats go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// 返回键关闭对话框
			dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
