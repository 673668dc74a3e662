/*
 * Shows the user's bound e-mail and lets them bind or unbind it. onCreate fills the screen from
 * the static UserInfo values and starts a user-info request whose callback only logs. Bound state
 * is read from bit 2 of UserInfo.getRegState(), both at startup and on every click. Unbinding
 * sends a request through RequestSender wrapped in UnbindEmailCallback, and on success clears the
 * e-mail and that bit itself. Binding opens BindEmailDialog, and dismissing it triggers updateView
 * to re-sync and redraw.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.ui.usercenter.ApiConstants;
import com.belsanex.ganga.ui.usercenter.BindEmailDialog;
import com.belsanex.ganga.ui.usercenter.DebugLog;
import com.belsanex.ganga.ui.usercenter.UnbindEmailCallback;
import com.belsanex.ganga.ui.usercenter.RequestCallback;
import com.belsanex.ganga.ui.usercenter.RequestPacket;
import com.belsanex.ganga.ui.usercenter.RequestSender;
import com.belsanex.ganga.ui.usercenter.UserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

public class AccountBindingActivity extends Activity implements View.OnClickListener{

	/**
	 * Resolves a view id from its resource name through UserCenter.getViewId; onCreate and onClick
	 * both rely on it, so the names they pass must match the layout.
	 */
	protected int getResourceId(String name) {
		return UserCenter.getViewId(this, name);
	}
	
	Button bindButton;
	TextView bindText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UserCenter.getLayoutId(this, "belsanex_account_binging"));
		getUserInfo();
		findViewById(this.getResourceId("btn_back")).setOnClickListener(this);
		
		bindButton = (Button)findViewById(this.getResourceId("btn_bind"));
		bindButton.setOnClickListener(this);
		
		bindText = (TextView)findViewById(this.getResourceId("email_bind_text"));
		// The text starts as whatever UserInfo holds right now, because the request started above
		// only logs its outcome. The hint shows the unbound label while the text is empty, and the
		// field is disabled so it is display-only.
		bindText.setText(UserInfo.getEmail());
		bindText.setHint(UserCenter.getStringByName(this, "sf_bind_state_unbind"));
		bindText.setEnabled(false);
		// bit 2 of the registration state marks a bound e-mail
		if((UserInfo.getRegState() & 2) != 0)
		{
			bindButton.setText(UserCenter.getStringByName(this, "sf_unbind"));
			// With an e-mail bound, the unbind button is disabled when the registration type is 3
			// and enabled otherwise; an unbound state leaves the button with its layout text.
			if(UserInfo.getRegType() == 3)
			{
				bindButton.setEnabled(false);
			}
			else
			{
				bindButton.setEnabled(true);
			}
		}
	}
	
	public void getUserInfo(){
		UserCenter.getInstance().getUserInfo(this, new RequestCallback(){

			@Override
			public void RequestResult(boolean succ, Object obj) {
				if(succ){
					DebugLog.log("AccountBindingActivity:get user info success");
				}else{
					DebugLog.log("AccountBindingActivity:get user info error");
				}
			}});
	}

	/**
	 * Re-syncs user info and redraws from UserInfo on success. On failure only the "networkerror"
	 * reason shows a toast, and other failures are silent. Only the bound branch touches the
	 * button, so an unbound state after the sync keeps the button's current text and enabled flag.
	 */
	public void updateView(){
		UserCenter.getInstance().syncUserInfo(this, new RequestCallback(){
			@Override
			public void RequestResult(boolean succ, Object obj){
				if(succ)
				{
					bindText.setText(UserInfo.getEmail());
					if((UserInfo.getRegState() & 2) != 0)
					{
						bindButton.setText(UserCenter.getStringByName(AccountBindingActivity.this, "sf_unbind"));
						if(UserInfo.getRegType() == 3)
						{
							bindButton.setEnabled(false);
						}
						else
						{
							bindButton.setEnabled(true);
						}
					}
				}
				else
				{
					if(obj.equals("networkerror"))
					{
						Toast.makeText(AccountBindingActivity.this, 
								UserCenter.getStringByName(AccountBindingActivity.this, "sf_network_error"), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == this.getResourceId("btn_back")){
			this.finish();
		} else if(id == this.getResourceId("btn_bind")){
			// The bit is read again at click time, so the choice follows the latest registration
			// state, including one changed by an earlier unbind in this activity.
			if((UserInfo.getRegState() & 2) != 0)
			{
				UserCenter center = UserCenter.getInstance();
				RequestPacket requestParams = new RequestPacket();
				requestParams.writeByte(0); //unbind
				RequestSender sender = new RequestSender();
				sender.sendRequest(this, 2, requestParams, ApiConstants.UNBIND_EMAIL_CMD, ApiConstants.UNBIND_EMAIL_SUB_CMD, 
					new UnbindEmailCallback(center, new RequestCallback(){
			
						@Override
						public void RequestResult(boolean succ, Object obj){	
							if(succ)
							{
								UserCenter.getInstance().setEmail("");
								// This is only reached while bit 2 is set, so the XOR clears it: a
								// state of 6 (binary 110) becomes 4 (binary 100), and later clicks
								// take the bind branch.
								UserCenter.getInstance().setRegState(UserInfo.getRegState() ^ 2);
								bindText.setText(UserCenter.getStringByName(AccountBindingActivity.this, "sf_bind_state_unbind"));
								bindButton.setText(UserCenter.getStringByName(AccountBindingActivity.this, "sf_bind"));
								Toast.makeText(AccountBindingActivity.this, 
										UserCenter.getStringByName(AccountBindingActivity.this, "sf_unbind_success"), Toast.LENGTH_LONG).show();
							}
							else
							{
								// Failures other than "networkerror" all show the generic
								// unbind-failed toast.
								if(obj.equals("networkerror"))
								{
									Toast.makeText(AccountBindingActivity.this, 
											UserCenter.getStringByName(AccountBindingActivity.this, "sf_network_error"), Toast.LENGTH_LONG).show();
								}
								else
								{
									Toast.makeText(AccountBindingActivity.this, 
											UserCenter.getStringByName(AccountBindingActivity.this, "sf_unbind_fail"), Toast.LENGTH_LONG).show();
								}
							}
						}
					}));
			}
			else
			{
				BindEmailDialog bed = new BindEmailDialog(this);
				bed.setOwnerActivity(this);
				bed.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Runs on every dismissal, whether or not a bind happened, so the screen
						// shows whatever syncUserInfo reports afterwards.
						AccountBindingActivity.this.updateView();
					}
				});
	            bed.show();
			}
		}
	}
}
