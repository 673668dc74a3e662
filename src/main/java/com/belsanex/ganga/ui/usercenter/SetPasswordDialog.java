/*
 * Shown after registration with the new account and its initial password, letting the user choose
 * a new password before entering the game if they wish. The enter button checks a non-empty entry
 * and starts a change that runs in the background; its result comes back through
 * SetPasswordResultListener and this dialog's handler. The button then closes the dialog and
 * reports the session to the SDK listener at once.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * SetPasswordDialog 功能描述:注册成功界面
 * 
 */
public final class SetPasswordDialog extends Dialog implements
		View.OnClickListener {

	
	private String phone;
	
	private String initialPassword;

	private Button enterButton;
	
	EditText passwordInput;

	TextView invalidPasswordView;
	
	/**
	 * Created with the dialog, so construction must happen on a thread with a Looper.
	 */
	Handler handler = new SetPasswordHandler(this);

	Context context;

	public SetPasswordDialog(Context context, String phone,
			String initialPassword) {
		super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
		this.phone = phone;
		this.initialPassword = initialPassword;
		this.context = context;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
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
		View view = inflater.inflate(UserCenter.getLayoutId(getContext(),
				"belsanex_setup_passwd"), null);
		setContentView(view);
		((TextView) findViewById(resourceId("phone_account")))
				.setText(this.phone);
		((TextView) findViewById(resourceId("phone_initial_passwd")))
				.setText(this.initialPassword);
		this.invalidPasswordView = (TextView) view
				.findViewById(resourceId("invalid_password"));
		this.passwordInput = (EditText) findViewById(resourceId("password_input"));
		this.enterButton = (Button) findViewById(resourceId("btn_enter_game"));
		this.enterButton.setOnClickListener(this);
		this.passwordInput.addTextChangedListener(new PasswordInputWatcher(this));
	}

	@Override
	public void onClick(View v) {
		String newPassword = this.passwordInput.getText().toString();
		if (newPassword != null && newPassword.length() > 0) {
			// A length rejected by UserCenterConfig returns here, leaving the dialog open with the
			// error shown.
			if (!UserCenterConfig.isValidPasswordLength(newPassword)) {
				this.invalidPasswordView.setVisibility(View.VISIBLE);
				return;
			}

			// 修改密码
			UserCenter.getInstance().changePassword(this.context, this.initialPassword, newPassword, new SetPasswordResultListener(this));
		}
		// Reached for an empty entry or after the change request is sent; closing and the callback
		// below do not wait for its result, so the success or failure toast appears later.
		dismiss();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(SFUserCenter.USER_ID, UserInfo.getUserId());
			jsonObject.put(SFUserCenter.USER_NAME, UserInfo.getUserName());
			jsonObject.put(SFUserCenter.SESSION_ID, UserInfo.getSessionId());
		} catch (JSONException e) {
			// A failed put is only logged; the callback still fires with the keys added so far.
			e.printStackTrace();
		}
		// The listener gets 2 and the JSON text holding the user id, name and session id.
		SFUserCenter.instance().getListener()
				.onCallBack(2, jsonObject.toString());
		

	}
	/**
	 * 返回按钮监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back enters the game with the initial password, as an empty input does.
			this.passwordInput.setText("");
			// With the field now empty, onClick skips the check and the change request, so back
			// always closes the dialog.
			onClick(this.enterButton);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	protected void showChangeFailed() {
		// Uses the stored context because it runs after the dialog has been dismissed.
		Toast.makeText(this.context, 
					UserCenter.getStringByName(this.context,
							"sf_change_psw_failed"), Toast.LENGTH_LONG)
					.show();
	}

}
