/*
 * Lets the user change their password through three fields: old, new and confirmation. Each field
 * has a clear icon, and typing in a field shows its own icon while hiding the other two. The save
 * button first checks locally that the new and confirmation texts pass
 * UserCenterConfig.isValidPasswordLength and match, and only then calls UserCenter.changePassword.
 * Every outcome, local or from the callback, becomes a result code sent through postResult to
 * mHandler, which shows the matching toast and closes the screen only on success.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belsanex.ganga.ui.usercenter.RequestCallback;
import com.belsanex.ganga.ui.usercenter.UserCenter;
import com.belsanex.ganga.ui.usercenter.UserCenterConfig;

public class ChangePasswordActivity extends Activity implements View.OnClickListener{
	/**
	 * Result codes carried in Message.what from postResult to mHandler; each one maps to exactly
	 * one toast string in handleMessage.
	 */
	private static final int CHANGE_PWD_SUCCESS = 1;
	private static final int CHANGE_PWD_FAIL = 2;
	private static final int CHANGE_PWD_ERROR = 3;
	private static final int OLD_PWD_ERROR = 4;
	private static final int PWD_INVALID_ERROR = 5;
	private static final int NETWORK_ERROR = 6;
	
	private EditText mOldPasswdInput;
	private EditText mNewPasswdInput;
	private EditText mConfirmedPasswdInput;
	
	/**
	 * Clear icons, one per field; the watchers keep only the icon of the field last changed
	 * visible.
	 */
	ImageView mOldClearPasswd;
	ImageView mNewClearPasswd;
	ImageView mConfirmedClearPasswd;
	
	 protected int getResourceId(String name)
	{
		return UserCenter.getViewId(this, name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated and searched before it becomes the content view, so every
		// listener is wired before setContentView at the end of onCreate.
		View layout = View.inflate(this, UserCenter.getLayoutId(this, "belsanex_change_password"), null);
		layout.findViewById(this.getResourceId("btn_back")).setOnClickListener(this);
		layout.findViewById(this.getResourceId("btn_save_password")).setOnClickListener(this);

		mOldPasswdInput = (EditText)layout.findViewById(this.getResourceId("old_password_input"));
		mOldClearPasswd = (ImageView)layout.findViewById(this.getResourceId("clear_old_password"));
		mOldClearPasswd.setOnClickListener(this);
		mOldPasswdInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on any text change, including setText, so clearing this field through its
				// icon keeps that icon shown.
				mOldClearPasswd.setVisibility(View.VISIBLE);
                mNewClearPasswd.setVisibility(View.INVISIBLE);
                mConfirmedClearPasswd.setVisibility(View.INVISIBLE);		
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		mNewPasswdInput = (EditText)layout.findViewById(this.getResourceId("new_password_input"));
		mNewClearPasswd = (ImageView)layout.findViewById(this.getResourceId("clear_new_password"));
		mNewClearPasswd.setOnClickListener(this);
		mNewPasswdInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mOldClearPasswd.setVisibility(View.INVISIBLE);
                mNewClearPasswd.setVisibility(View.VISIBLE);
                mConfirmedClearPasswd.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				 
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 
			}
		});
		
		mConfirmedPasswdInput = (EditText)layout.findViewById(this.getResourceId("confirmed_password_input"));
		mConfirmedClearPasswd = (ImageView)layout.findViewById(this.getResourceId("clear_confirmed_password"));
		mConfirmedClearPasswd.setOnClickListener(this);
		mConfirmedPasswdInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mOldClearPasswd.setVisibility(View.INVISIBLE);
                mNewClearPasswd.setVisibility(View.INVISIBLE);
                mConfirmedClearPasswd.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == this.getResourceId("btn_back")){
			this.finish();
		} else if(id == this.getResourceId("btn_save_password")){
			// Both the new and confirmation texts must pass the length rule before equality is
			// checked, so a too-short mismatched pair reports the invalid-password toast rather
			// than the mismatch one. The old password gets no local check.
			if(!(UserCenterConfig.isValidPasswordLength(mNewPasswdInput.getText().toString()) &&
					UserCenterConfig.isValidPasswordLength(mConfirmedPasswdInput.getText().toString())))
			{
				postResult(PWD_INVALID_ERROR);
			}
			else if(!mConfirmedPasswdInput.getText().toString().equals(mNewPasswdInput.getText().toString()))
			{
				postResult(CHANGE_PWD_ERROR);
			}
			else
			{
				modifyPassword();
			}
		} else if(id == this.getResourceId("clear_old_password")){
			// Clearing fires this field's watcher, which leaves only this field's icon visible.
			mOldPasswdInput.setText("");
		} else if(id == this.getResourceId("clear_new_password")){
			mNewPasswdInput.setText("");
		} else if(id == this.getResourceId("clear_confirmed_password")){
			mConfirmedPasswdInput.setText("");
		}
	}
	
    private void modifyPassword()
    {
        // Sends the old and new texts as they are at click time. The callback maps "networkerror"
        // to NETWORK_ERROR, "initpasswd" to OLD_PWD_ERROR and any other failure reason to
        // CHANGE_PWD_FAIL.
        UserCenter.getInstance().changePassword(this, mOldPasswdInput.getText().toString(), mNewPasswdInput.getText().toString(), new RequestCallback(){
			@Override
			public void RequestResult(boolean succ, Object obj){
				if(succ){
					postResult(CHANGE_PWD_SUCCESS);
				}else{
					if(obj.equals("networkerror"))
					{
						postResult(NETWORK_ERROR);
					}
					else if(obj.equals("initpasswd"))
					{
						postResult(OLD_PWD_ERROR);
					}
					else
					{
						postResult(CHANGE_PWD_FAIL);
					}
				}
			}
		});
    }
    
	/**
	 * Wraps a result code in a new Message for mHandler, so the toast is shown on the handler's
	 * thread whichever thread calls this, including the request callback.
	 */
	final void postResult( int what)
	{
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}
	 
	/**
	 * Created with the no-argument Handler constructor while the activity object is built, so it
	 * is bound to that thread's looper, and handleMessage runs there.
	 */
	private  Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
			case CHANGE_PWD_SUCCESS:
				Toast.makeText(ChangePasswordActivity.this,
						UserCenter.getStringByName(ChangePasswordActivity.this, "sf_change_psw_success"),
						Toast.LENGTH_LONG).show();
				// Only the success code closes the screen; every error leaves the typed fields in
				// place so the user can retry.
				finish();
				break;
			case CHANGE_PWD_FAIL:
				Toast.makeText(ChangePasswordActivity.this,
						UserCenter.getStringByName(ChangePasswordActivity.this, "sf_change_psw_failed"),
						Toast.LENGTH_LONG).show();
				break;
			case CHANGE_PWD_ERROR:
				Toast.makeText(ChangePasswordActivity.this,
						UserCenter.getStringByName(ChangePasswordActivity.this, "sf_change_psw_error"),
						Toast.LENGTH_LONG).show();
				break;
			case OLD_PWD_ERROR:
				Toast.makeText(ChangePasswordActivity.this,
						UserCenter.getStringByName(ChangePasswordActivity.this, "sf_old_psw_error"),
						Toast.LENGTH_LONG).show();
				break;
			case PWD_INVALID_ERROR:
				Toast.makeText(ChangePasswordActivity.this,
						UserCenter.getStringByName(ChangePasswordActivity.this, "sf_invalid_passwd"),
						Toast.LENGTH_LONG).show();
				break;
			case NETWORK_ERROR:
				Toast.makeText(ChangePasswordActivity.this,
						UserCenter.getStringByName(ChangePasswordActivity.this, "sf_network_error"),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	}; 
}
