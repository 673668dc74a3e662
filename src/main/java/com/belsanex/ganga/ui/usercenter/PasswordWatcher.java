package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordWatcher
  implements TextWatcher
{
  private RegisterDialog dialog = null;
  
  PasswordWatcher(RegisterDialog paramRegisterDialog)
  {
    this.dialog = paramRegisterDialog;
  }
  
  public final void afterTextChanged(Editable paramEditable)
  {
    if (!UserCenterConfig.isValidPasswordLength(paramEditable.toString()))
    {
      this.dialog.invalidPasswordText.setText(UserCenter.getStringByName(this.dialog.context, "sf_invalid_passwd"));
      this.dialog.invalidPasswordText.setVisibility(0);
      return;
    }
    this.dialog.invalidPasswordText.setVisibility(4);
  }
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.dialog.clearAccountButton.setVisibility(4);
  }
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.length() > 0)
    {
      this.dialog.clearPasswordButton.setVisibility(0);
      return;
    }
    this.dialog.clearPasswordButton.setVisibility(4);
  }
}
