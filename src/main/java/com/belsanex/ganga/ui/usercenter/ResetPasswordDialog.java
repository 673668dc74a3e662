/*
 * Runs the second step of password recovery, where the user enters the verification code for the
 * account and a new password. A CodeCountdownTimer started in onCreate counts timeoutSeconds down
 * in one-second ticks and is cancelled in onStop. The verify button asks for a new code through
 * SendCodeCallback. The reset button checks both fields locally and sends a RESET_PASSWORD request
 * whose reply goes to VerifyCodeCallback. sendResult dismisses and posts codes to
 * ResetPasswordHandler, which opens LoginDialog on success; back returns to FindPasswordDialog
 * with the same account.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public final class ResetPasswordDialog extends Dialog
  implements View.OnClickListener
{
  private String account;
  private EditText codeInput;
  ImageView clearCodeButton;
  ImageView clearNewPasswordButton;
  Context context = null;
  /**
   * Created and started in onCreate, so it is null until the dialog is first created; onStop and
   * the handler's success case cancel it.
   */
  CodeCountdownTimer countdownTimer;
  EditText newPasswordInput;
  /**
   * Length of the code countdown in seconds, as given by the caller.
   */
  int timeoutSeconds;
  TextView invalidNewPasswordText;
  Handler handler = new ResetPasswordHandler(this);
  Button verifyButton;
  
  private int getResourceId(String name)
  {
    return UserCenter.getViewId(getContext(), name);
  }
  
  /**
   * Cancel-on-touch and cancel-on-back are off; back is handled in onKeyDown. The account argument
   * is cast to String.
   */
  public ResetPasswordDialog(Context context, int timeoutSeconds, Object account)
  {
    super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    this.context = context;
    this.timeoutSeconds = timeoutSeconds;
    this.account = ((String)account);
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
  }
  
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(UserCenter.getLayoutId(getContext(), "belsanex_find_and_set_password"), null);
    view.findViewById(getResourceId("btn_back")).setOnClickListener(this);
    this.clearCodeButton = ((ImageView)view.findViewById(getResourceId("clear_code")));
    this.clearCodeButton.setOnClickListener(this);
    this.codeInput = ((EditText)view.findViewById(getResourceId("code_input")));
    this.codeInput.addTextChangedListener(new CodeInputWatcher(this));
    this.invalidNewPasswordText = ((TextView)view.findViewById(getResourceId("invalid_new_password")));
    this.verifyButton = ((Button)view.findViewById(getResourceId("btn_identity_verify")));
    this.verifyButton.setOnClickListener(this);
    // Total time is timeoutSeconds * 1000 ms with a tick every 1000 ms, so 60 gives 60000 ms and
    // about 60 ticks.
    this.countdownTimer = new CodeCountdownTimer(this, this.timeoutSeconds * 1000, 1000L);
    this.countdownTimer.start();
    this.clearNewPasswordButton = ((ImageView)view.findViewById(getResourceId("clear_new_password")));
    this.clearNewPasswordButton.setOnClickListener(this);
    this.newPasswordInput = ((EditText)view.findViewById(getResourceId("new_password_input")));
    this.newPasswordInput.addTextChangedListener(new NewPasswordInputWatcher(this));
    view.findViewById(getResourceId("btn_reset_password")).setOnClickListener(this);
    setContentView(view);
  }
  
  public final void onClick(View v)
  {
    int id = v.getId();
    if (id == getResourceId("clear_code"))
    {
      this.codeInput.setText("");
    }
    else if (id == getResourceId("clear_new_password"))
    {
      this.newPasswordInput.setText("");
    }
    else if (id == getResourceId("btn_back"))
    {
      dismiss();
      new FindPasswordDialog(getContext(), this.account).show();
    }
    else if (id == getResourceId("btn_reset_password"))
    {
      // Both fields must be non-empty before the length rule applies; either one blank shows the
      // generic error instead.
      if ((this.codeInput.getText().toString().isEmpty()) || (this.newPasswordInput.getText().toString().isEmpty()))
      {
        this.invalidNewPasswordText.setText(UserCenter.getStringByName(this.context, "sf_forget_passwd_error"));
        this.invalidNewPasswordText.setVisibility(View.VISIBLE);
      }
      else if (!UserCenterConfig.isValidPasswordLength(this.newPasswordInput.getText().toString()))
      {
        this.invalidNewPasswordText.setText(UserCenter.getStringByName(this.context, "sf_invalid_passwd"));
        this.invalidNewPasswordText.setVisibility(View.VISIBLE);
      }
      else
      {
        String code = this.codeInput.getText().toString();
        String newPassword = this.newPasswordInput.getText().toString();
        // Four-argument LoginParams carrying the account, the code and the new password, with the
        // result read under RESET_PASSWORD_RESULT.
        LoginParams params = new LoginParams(ProtocolKeys.RESET_PASSWORD, this.account, code, newPassword);
        new RequestSender().sendBean(this.context, 5, params, ProtocolKeys.RESET_PASSWORD, ProtocolKeys.RESET_PASSWORD_RESULT, new VerifyCodeCallback(this));
      }
    }
    else if (id == getResourceId("btn_identity_verify"))
    {
      // The code request uses the three-argument LoginParams with 2 and reads its result under
      // SEND_CODE_RESULT.
      LoginParams params = new LoginParams(ProtocolKeys.SEND_CODE, this.account, 2);
      new RequestSender().sendBean(this.context, 5, params, ProtocolKeys.SEND_CODE, ProtocolKeys.SEND_CODE_RESULT, new SendCodeCallback(this));
    }
  }
  
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first back-key event returns to FindPasswordDialog; repeats go to the default
    // handling.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      dismiss();
      new FindPasswordDialog(getContext(), this.account).show();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Cancels the countdown whenever the dialog stops, which includes dismissal by back, by
   * sendResult and by the handler.
   */
  protected final void onStop()
  {
    super.onStop();
    this.countdownTimer.cancel();
  }
  
  /**
   * Opens a new LoginDialog with the same account; the handler calls it on success.
   */
  protected final void showUserCenter()
  {
    new LoginDialog(getContext(), this.account).show();
  }
  
  /**
   * Dismisses before posting, so the handler's toast or LoginDialog appears after this dialog is
   * gone.
   */
  final void sendResult(int what)
  {
    dismiss();
    Message message = new Message();
    message.what = what;
    this.handler.sendMessage(message);
  }
}
