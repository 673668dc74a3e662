/*
 * First step of getting a password back: the user enters an email or account, and the verify
 * button sends a send-code request whose FindPasswordCallback posts results back to this dialog's
 * handler. Message 1 from that handler calls openNextStep, which opens ResetPasswordDialog with
 * the stored bindId and the typed text. The back arrow and the back key return to LoginDialog with
 * the username passed in, and the "other ways" link opens FindPasswordByOthersDialog. Touching
 * outside does not cancel the dialog.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * FindPasswordDialog 功能描述:找回密码认证界面
 * 
 */
public final class FindPasswordDialog extends Dialog implements
		View.OnClickListener {

	private EditText emailInput;
	ImageView clearEmailButton;
	TextView invalidUsernameView;
	/**
	 * Set by FindPasswordCallback before message 1 is handled, then passed to ResetPasswordDialog.
	 */
	int bindId;	
	String username = "";
	/**
	 * Created with the dialog, so the dialog must be constructed on a thread that has a Looper,
	 * normally the main thread.
	 */
	Handler handler = new FindPasswordHandler(this);
	Context context;

	public FindPasswordDialog(Context context, Object username) {
		super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.context = context;
		this.username = (String) username;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * 获取View的id值
	 * 
	 * @param idName
	 * @return
	 */
	private int resourceId(String idName) {
		return UserCenter.getViewId(getContext(), idName);
	}

	
	/**
	 * 初始化弹出框
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int layoutId = UserCenter.getLayoutId(getContext(),
				"belsanex_find_password");
		View view = inflater.inflate(layoutId, null);
		view.findViewById(resourceId("btn_back")).setOnClickListener(this);
		view.findViewById(resourceId("btn_identity_verify"))
				.setOnClickListener(this);
		//通过其他方式找回
		TextView otherWaysView = (TextView) view.findViewById(resourceId("other_ways"));
		String registerStr = UserCenter.getStringByName(getContext(), "sf_username_register");
		SpannableStringBuilder ssbStrBuilder=new SpannableStringBuilder(registerStr);
	   
		// The span covers the whole sf_other_mode text, which is appended after the
		// sf_username_register text.
		OtherWaysSpan linkSpan=new OtherWaysSpan(this);
		//新建的CharSequence对象原始字符串
		String linkstr=UserCenter.getStringByName(context, "sf_other_mode");
		CharSequence strlink=new SpannableString(linkstr);
		
		((SpannableString) strlink).setSpan(linkSpan,0, linkstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置事件
		
		ssbStrBuilder.append(strlink);
		otherWaysView.setText(ssbStrBuilder);  
		// LinkMovementMethod is what routes taps on the text to the ClickableSpan.
		otherWaysView.setMovementMethod(LinkMovementMethod.getInstance());
		
		setContentView(view);
		invalidUsernameView = (TextView) view
				.findViewById(resourceId("invalid_username"));
		clearEmailButton = (ImageView) view.findViewById(resourceId("clear_email"));
		clearEmailButton.setOnClickListener(this);
		this.emailInput = (EditText) view.findViewById(resourceId("email_input"));
		this.emailInput.setFocusableInTouchMode(true);
		// Fills the field in advance only when a non-empty username was passed in.
		if (!this.username.equals("")) {
			this.emailInput.setText(this.username);
		}
		// The watcher is added after the text is filled in, so setting the saved username does not
		// run it; the clear button keeps its layout visibility until the first edit.
		this.emailInput.addTextChangedListener(new EmailInputWatcher(this));
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == resourceId("btn_back")) {
			dismiss();
			// 跳转到登录界面
			new LoginDialog(getContext(), this.username).show();
			return;
		} else if (id == resourceId("btn_identity_verify")) {
			String inputEmail = this.emailInput.getText().toString();
			// 判断网络是否可用
			if (!UserCenterConfig.isNetworkConnected()) {
				Toast.makeText(context,
						UserCenter.getStringByName(context, "sf_network_error"),
						Toast.LENGTH_LONG).show();
				return;
			}
			if (inputEmail.contains("@")) {
				Pattern p = Pattern.compile("^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
				Matcher m = p.matcher(inputEmail);
				boolean isvalid = m.find();
				if (!isvalid) {
					this.invalidUsernameView.setText(UserCenter.getStringByName(
							context, "sf_invalid_email"));
					this.invalidUsernameView.setVisibility(View.VISIBLE);
					return;
				}
			}
			String email = this.emailInput.getText().toString();
			LoginParams args = new LoginParams(ProtocolKeys.SEND_CODE,
					email,2);
			RequestSender sender = new RequestSender();
			// 发送验证码到绑定的邮箱
			sender.sendBean(context, 5, args,
					ProtocolKeys.SEND_CODE,
					ProtocolKeys.SEND_CODE_RESULT, new FindPasswordCallback(this));

		} else if (id == resourceId("clear_email")) {
			this.emailInput.setText("");
		}
	}


	/**
	 * 跳转到重置密码界面
	 */
	protected void openNextStep() {
		// Called from FindPasswordHandler on message 1; the reset dialog gets the current text of
		// the email field.
		dismiss();
		// 跳转到重置密码界面
		new ResetPasswordDialog(getContext(), this.bindId, this.emailInput.getText().toString()).show();
	}
	/**
	 * 返回按钮监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Only a first back press reopens LoginDialog; repeats and other keys go to Dialog's
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			// 跳转到登录界面
			new LoginDialog(getContext(), this.username).show();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
