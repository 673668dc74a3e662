package com.belsanex.ganga.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailRegisterDialog extends Dialog implements View.OnClickListener
{
    Handler handler = new RegisterHandler(this);
    private EditText emailInput;
    TextView invalidUsernameText;
    ImageView clearEmailButton;
    EditText passwordInput;
    ImageView clearPasswordButton;
    TextView invalidPasswordText;
    private CheckBox displayPasswordCheck;
    Context context;
    Message pendingMessage;
    private String account;
    
     public EmailRegisterDialog(Context context, Object object) {
        super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
        this.pendingMessage = new Message();
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.context = context;
        this.account = (String) object;
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
    
    private int resolveId(String name) {
        return UserCenter.getViewId(this.getContext(), name);
    }
    
    @Override
    protected final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final View inflate = View.inflate(this.getContext(), UserCenter.getLayoutId(this.getContext(), "belsanex_email_register"), null);
        inflate.findViewById(resolveId("btn_back")).setOnClickListener((View.OnClickListener)this);
        inflate.findViewById(resolveId("btn_reigster_immediately")).setOnClickListener((View.OnClickListener)this);
        this.invalidUsernameText = (TextView)inflate.findViewById(resolveId("invalid_username"));
        (this.clearEmailButton = (ImageView)inflate.findViewById(resolveId("clear_email"))).setOnClickListener((View.OnClickListener)this);
        (this.emailInput = (EditText)inflate.findViewById(resolveId("email_input"))).addTextChangedListener(new RegisterEmailWatcher(this));
        this.invalidPasswordText = (TextView)inflate.findViewById(resolveId("invalid_passwd"));
        (this.clearPasswordButton = (ImageView)inflate.findViewById(resolveId("clear_password"))).setOnClickListener((View.OnClickListener)this);
        (this.passwordInput = (EditText)inflate.findViewById(resolveId("password_input"))).addTextChangedListener(new PasswordTextWatcher(this));
        (this.displayPasswordCheck = (CheckBox)inflate.findViewById(resolveId("cb_display_passwd"))).setOnCheckedChangeListener(new AccountPasswordVisibilityListener(this));
        this.setContentView(inflate);
    }
    
    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        if (id == this.resolveId("btn_back")) {
            this.dismiss();
            new LoginDialog(this.getContext(), this.account).show();
        }
        else if (id == this.resolveId("btn_reigster_immediately")) {
            final String validateAccount = IUtils.checkInputValid(this.context, this.emailInput.getText().toString(), this.passwordInput.getText().toString(), true);
            if (!UserCenterConfig.isNetworkConnected()) {
                Toast.makeText(this.context, UserCenter.getStringByName(this.context, "sf_network_error"), Toast.LENGTH_LONG).show();
                return;
            }
            if (validateAccount != null) {
                this.invalidUsernameText.setText((CharSequence)validateAccount);
                this.invalidUsernameText.setVisibility(View.VISIBLE);
                return;
            }
            final RegisterData registerData = new RegisterData();
            registerData.account = this.emailInput.getText().toString();
            registerData.password = this.passwordInput.getText().toString();
            registerData.accountType = 3;
            final RegisterEnvelope envelope = new RegisterEnvelope(ProtocolKeys.REGISTER, registerData);
            new RequestSender().sendBean(this.context, 5, envelope, ProtocolKeys.REGISTER, ProtocolKeys.REGISTER_STATUS, new EmailRegisterCallback(this));
            return;
        }
        else if (id == this.resolveId("clear_email")) {
            this.emailInput.setText((CharSequence)"");
        }
        else if (id == this.resolveId("clear_password")) {
            this.passwordInput.setText((CharSequence)"");
        }
    }
    
    @Override
	public final boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        boolean b = false;
        if (n == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            this.dismiss();
            new LoginDialog(this.getContext(), this.account).show();
            b = true;
        }
        else {
            b = super.onKeyDown(n, keyEvent);
        }
        return b;
    }
    
    protected final void notifyLoginSuccess() {
        UserInfoStore.saveUserInfo(this.context, false);
        HistoryAccounts.saveAccount(this.context, UserInfo.getUserName());
        UserCenterConfig.setLoggedIn(true);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SFUserCenter.USER_ID, (Object)UserInfo.getUserId());
            jsonObject.put(SFUserCenter.USER_NAME, (Object)UserInfo.getUserName());
            jsonObject.put(SFUserCenter.SESSION_ID, (Object)UserInfo.getSessionId());
        }
        catch (JSONException ex) {
            ex.printStackTrace();
	}
        SFUserCenter.instance().getListener().onCallBack(2, jsonObject.toString());
    
    }

    // Closes the dialog and hands the request result code to the handler.
    static void dismissAndNotify(final EmailRegisterDialog dialog, final int what) {
        dialog.dismiss();
        final Message message = new Message();
        message.what = what;
        dialog.handler.sendMessage(message);
    }
}
