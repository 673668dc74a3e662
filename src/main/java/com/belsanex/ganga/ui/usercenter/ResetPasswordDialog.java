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
  CodeCountdownTimer countdownTimer;
  EditText newPasswordInput;
  int timeoutSeconds;
  TextView invalidNewPasswordText;
  Handler handler = new ResetPasswordHandler(this);
  Button verifyButton;
  
  private int getResourceId(String paramString)
  {
    return UserCenter.getViewId(getContext(), paramString);
  }
  
  public ResetPasswordDialog(Context paramContext, int paramInt, Object paramObject)
  {
    super(paramContext, UserCenter.getStyleId(paramContext, "sf_dialog_style"));
    new ByteWriter();
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    this.context = paramContext;
    this.timeoutSeconds = paramInt;
    this.account = ((String)paramObject);
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
  }
  
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    View localView = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(UserCenter.getLayoutId(getContext(), "belsanex_find_and_set_password"), null);
    ((ImageView)localView.findViewById(getResourceId("btn_back"))).setOnClickListener(this);
    this.clearCodeButton = ((ImageView)localView.findViewById(getResourceId("clear_code")));
    this.clearCodeButton.setOnClickListener(this);
    this.codeInput = ((EditText)localView.findViewById(getResourceId("code_input")));
    this.codeInput.addTextChangedListener(new CodeInputWatcher(this));
    this.invalidNewPasswordText = ((TextView)localView.findViewById(getResourceId("invalid_new_password")));
    this.verifyButton = ((Button)localView.findViewById(getResourceId("btn_identity_verify")));
    this.verifyButton.setOnClickListener(this);
    this.countdownTimer = new CodeCountdownTimer(this, this.timeoutSeconds * 1000, 1000L);
    this.countdownTimer.start();
    this.clearNewPasswordButton = ((ImageView)localView.findViewById(getResourceId("clear_new_password")));
    this.clearNewPasswordButton.setOnClickListener(this);
    this.newPasswordInput = ((EditText)localView.findViewById(getResourceId("new_password_input")));
    this.newPasswordInput.addTextChangedListener(new NewPasswordInputWatcher(this));
    localView.findViewById(getResourceId("btn_reset_password")).setOnClickListener(this);
    setContentView(localView);
  }
  
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    if (i == getResourceId("clear_code"))
    {
      this.codeInput.setText("");
    }
    else if (i == getResourceId("clear_new_password"))
    {
      this.newPasswordInput.setText("");
    }
    else if (i == getResourceId("btn_back"))
    {
      dismiss();
      new FindPasswordDialog(getContext(), this.account).show();
    }
    else if (i == getResourceId("btn_reset_password"))
    {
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
        String str1 = this.codeInput.getText().toString();
        String str2 = this.newPasswordInput.getText().toString();
        LoginParams localLoginParams = new LoginParams(ProtocolKeys.RESET_PASSWORD, this.account, str1, str2);
        new RequestSender().sendBean(this.context, 5, localLoginParams, ProtocolKeys.RESET_PASSWORD, ProtocolKeys.RESET_PASSWORD_RESULT, new VerifyCodeCallback(this));
      }
    }
    else if (i == getResourceId("btn_identity_verify"))
    {
      LoginParams localLoginParams = new LoginParams(ProtocolKeys.SEND_CODE, this.account, 2);
      new RequestSender().sendBean(this.context, 5, localLoginParams, ProtocolKeys.SEND_CODE, ProtocolKeys.SEND_CODE_RESULT, new SendCodeCallback(this));
    }
  }
  
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
    {
      dismiss();
      new FindPasswordDialog(getContext(), this.account).show();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  protected final void onStop()
  {
    super.onStop();
    this.countdownTimer.cancel();
  }
  
  protected final void showUserCenter()
  {
    new LoginDialog(getContext(), this.account).show();
  }
  
  final void sendResult(int paramInt)
  {
    dismiss();
    Message localMessage = new Message();
    localMessage.what = paramInt;
    this.handler.sendMessage(localMessage);
  }
}
