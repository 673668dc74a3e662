/*
 * The main user-center menu: it shows the nickname and user name, and opens the details,
 * account-binding or change-password screens from their bars. onCreate wires every clickable view
 * to this activity's onClick, which tells them apart by comparing ids looked up by name. The names
 * are filled in only when UserCenter.getUserInfo reports success, and a failure shows a fixed
 * English toast. Switching user asks for confirmation in a CustomAlertDialog, then logs out
 * through SFUserCenter and closes the screen.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.ui.usercenter.AlertParams;
import com.belsanex.ganga.ui.usercenter.CustomAlertDialog;
import com.belsanex.ganga.ui.usercenter.RequestCallback;
import com.belsanex.ganga.ui.usercenter.UserCenter;
import com.belsanex.ganga.ui.usercenter.UserCenterConfig;
import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

public class UserCenterActivity extends Activity implements View.OnClickListener{
	/**
	 * Assigned once in onCreate, before updateUserinfo runs, because the user-info callback writes
	 * into them.
	 */
	public TextView mNickName = null;
	public TextView mUserName = null;
	
	
	 protected int getResourceId(String name)
	{
		return UserCenter.getViewId(this, name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = View.inflate(this, UserCenter.getLayoutId(this, "belsanex_usercenter"), null);
		setContentView(v);
		
		mNickName = (TextView)UserCenter.findViewByName(this, v, "nickname");
		mUserName = (TextView)UserCenter.findViewByName(this, v, "username");
		
		UserCenter.findViewByName(this, v, "btn_back").setOnClickListener(this);
		UserCenter.findViewByName(this, v, "user_info_bar").setOnClickListener(this);
		UserCenter.findViewByName(this, v, "account_binding_bar").setOnClickListener(this);
		UserCenter.findViewByName(this, v, "modify_passwd_bar").setOnClickListener(this);
		Button exit_btn = ((Button)UserCenter.findViewByName(this, v, "btn_switch_user"));
		exit_btn.setOnClickListener(this);
		// Hidden with INVISIBLE rather than GONE, so the switch-user button still takes up its
		// space in the layout while account switching is off.
		if (!UserCenterConfig.isSwitchAccountEnabled()) {
			exit_btn.setVisibility(View.INVISIBLE);
		}
		
		updateUserinfo();
	}
	

	

	/**
	 * Copies the names from the static UserInfo getters only on success, so until then the views
	 * keep their layout text.
	 */
	private void updateUserinfo(){
		UserCenter.getInstance().getUserInfo(this, new RequestCallback(){

			@Override
			public void RequestResult(boolean succ, Object obj) {
				if(succ){
					mNickName.setText(UserInfo.getNickName());
					mUserName.setText(UserInfo.getUserName());
				}else{
					Toast.makeText(UserCenterActivity.this, "get user info error, please check network!", Toast.LENGTH_LONG).show();
				}
			}});
	}

	@Override
	public void onClick(View v) {
		// Each branch resolves its id by name again, so these names must match those wired in
		// onCreate; a click whose id matches none of them does nothing.
		int id = v.getId();
		if(id == this.getResourceId("btn_back")){
			this.finish();
		} else if(id == this.getResourceId("user_info_bar")){
			Intent intent = new Intent(this,UserDetailsActivity.class);
			startActivity(intent);
		}else if(id == this.getResourceId("account_binding_bar")){
			Intent intent = new Intent(this,AccountBindingActivity.class);
			startActivity(intent);
		}else if(id == this.getResourceId("modify_passwd_bar")){
			Intent intent = new Intent(this,ChangePasswordActivity.class);
			startActivity(intent);
		} else if(id == this.getResourceId("btn_switch_user")){
			// Only the content, OK text and OK listener are set here. The title, cancel text,
			// cancel listener and cancelable flag keep whatever AlertParams supplies and are
			// copied into the dialog below.
			AlertParams p = new AlertParams(this);
			p.content = UserCenter.getStringByName(UserCenterActivity.this, "sf_logout_alert");
			p.okText = p.context.getText(android.R.string.ok);
			p.okListener = new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		        	// Logout runs first and then this screen closes; no other screen is started
		        	// from here.
		        	SFUserCenter.instance().logout(UserCenterActivity.this, "Logout");
		    		UserCenterActivity.this.finish();
		        }
		    };
			
			CustomAlertDialog dialog = new CustomAlertDialog(p.context);
			dialog.setCanceledOnTouchOutside(p.cancelable);
			dialog.setCancelable(p.cancelable);
			CustomAlertDialog.setTitle(dialog, p.title);
			CustomAlertDialog.setContent(dialog, p.content);
			CustomAlertDialog.setOkText(dialog, p.okText);
			CustomAlertDialog.setOkListener(dialog, p.okListener);
			CustomAlertDialog.setCancelText(dialog, p.cancelText);
			CustomAlertDialog.setCancelListener(dialog, p.cancelListener);
			dialog.show();
			
		}
	}

}
