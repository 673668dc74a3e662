/*
 * Shows the email registration form, flags invalid input as the user types and sends a register
 * request whose outcome comes back through RegisterHandler. Text watchers toggle the error labels
 * and clear buttons, and the register button checks network and input before handing a
 * RegisterEnvelope to RequestSender with an EmailRegisterCallback. dismissAndNotify closes the
 * dialog and passes a result code to the handler, which on success calls notifyLoginSuccess to
 * persist the user and notify the SFUserCenter listener. Going back, by button or key, closes this
 * dialog and opens LoginDialog with the account given at construction.
 */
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
    /**
     * Created with the dialog, so it is bound to the looper of the thread that constructs it.
     */
    Handler handler = new RegisterHandler(this);
    private EditText emailInput;
    /**
     * Views left package-private are read and toggled by the text watchers and RegisterHandler.
     */
    TextView invalidUsernameText;
    ImageView clearEmailButton;
    EditText passwordInput;
    ImageView clearPasswordButton;
    TextView invalidPasswordText;
    private CheckBox displayPasswordCheck;
    Context context;
    Message pendingMessage;
    private String account;
    
     /**
      * account must be a String or null, since any other type fails the cast; it is only passed
      * back to LoginDialog.
      */
     public EmailRegisterDialog(Context context, Object account) {
        super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
        this.pendingMessage = new Message();
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.context = context;
        this.account = (String) account;
        // The no-title feature must be requested before onCreate sets the content view, or the
        // window rejects it.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
    
    /**
     * Ids are looked up by resource name at run time, so the click checks resolve them again on
     * every call.
     */
    private int resolveId(String name) {
        return UserCenter.getViewId(this.getContext(), name);
    }
    
    @Override
    protected final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The layout and every view id are found by name, so renaming a resource breaks the
        // lookup.
        final View view = View.inflate(this.getContext(), UserCenter.getLayoutId(this.getContext(), "belsanex_email_register"), null);
        view.findViewById(resolveId("btn_back")).setOnClickListener(this);
        view.findViewById(resolveId("btn_reigster_immediately")).setOnClickListener(this);
        this.invalidUsernameText = (TextView)view.findViewById(resolveId("invalid_username"));
        (this.clearEmailButton = (ImageView)view.findViewById(resolveId("clear_email"))).setOnClickListener(this);
        (this.emailInput = (EditText)view.findViewById(resolveId("email_input"))).addTextChangedListener(new RegisterEmailWatcher(this));
        this.invalidPasswordText = (TextView)view.findViewById(resolveId("invalid_passwd"));
        (this.clearPasswordButton = (ImageView)view.findViewById(resolveId("clear_password"))).setOnClickListener(this);
        (this.passwordInput = (EditText)view.findViewById(resolveId("password_input"))).addTextChangedListener(new PasswordTextWatcher(this));
        (this.displayPasswordCheck = (CheckBox)view.findViewById(resolveId("cb_display_passwd"))).setOnCheckedChangeListener(new AccountPasswordVisibilityListener(this));
        this.setContentView(view);
    }
    
    @Override
    public final void onClick(final View view) {
        final int id = view.getId();
        if (id == this.resolveId("btn_back")) {
            this.dismiss();
            new LoginDialog(this.getContext(), this.account).show();
        }
        else if (id == this.resolveId("btn_reigster_immediately")) {
            // Validation runs first but its result is shown only after the network check, so with
            // no network the toast wins over input errors; errors for either field appear in the
            // username label.
            final String error = IUtils.checkInputValid(this.context, this.emailInput.getText().toString(), this.passwordInput.getText().toString(), true);
            if (!UserCenterConfig.isNetworkConnected()) {
                Toast.makeText(this.context, UserCenter.getStringByName(this.context, "sf_network_error"), Toast.LENGTH_LONG).show();
                return;
            }
            if (error != null) {
                this.invalidUsernameText.setText(error);
                this.invalidUsernameText.setVisibility(View.VISIBLE);
                return;
            }
            // The typed email is sent as the account and the password unchanged; the envelope key
            // and the status key both come from ProtocolKeys.
            final RegisterData registerData = new RegisterData();
            registerData.account = this.emailInput.getText().toString();
            registerData.password = this.passwordInput.getText().toString();
            registerData.accountType = 3;
            final RegisterEnvelope envelope = new RegisterEnvelope(ProtocolKeys.REGISTER, registerData);
            // The dialog stays open here; the outcome comes later through EmailRegisterCallback.
            new RequestSender().sendBean(this.context, 5, envelope, ProtocolKeys.REGISTER, ProtocolKeys.REGISTER_STATUS, new EmailRegisterCallback(this));
            return;
        }
        else if (id == this.resolveId("clear_email")) {
            this.emailInput.setText("");
        }
        else if (id == this.resolveId("clear_password")) {
            this.passwordInput.setText("");
        }
    }
    
    @Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        // Only the first back press acts; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.dismiss();
            new LoginDialog(this.getContext(), this.account).show();
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    /**
     * Saves the user including the session, records the name in the account history and marks the
     * user logged in before reporting code 2 with id, name and session as JSON; a JSON failure
     * still sends the partly filled object.
     */
    protected final void notifyLoginSuccess() {
        UserInfoStore.saveUserInfo(this.context, false);
        HistoryAccounts.saveAccount(this.context, UserInfo.getUserName());
        UserCenterConfig.setLoggedIn(true);
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SFUserCenter.USER_ID, UserInfo.getUserId());
            jsonObject.put(SFUserCenter.USER_NAME, UserInfo.getUserName());
            jsonObject.put(SFUserCenter.SESSION_ID, UserInfo.getSessionId());
        }
        catch (JSONException ex) {
            ex.printStackTrace();
	}
        SFUserCenter.instance().getListener().onCallBack(2, jsonObject.toString());
    
    }

    // Closes the dialog and hands the request result code to the handler.
    static void dismissAndNotify(final EmailRegisterDialog dialog, final int what) {
        // The dialog closes first, and the handler runs the success or toast path when the queued
        // message is processed.
        dialog.dismiss();
        final Message message = new Message();
        message.what = what;
        dialog.handler.sendMessage(message);
    }
}
