package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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
      this.dialog.invalidPasswordText.setVisibility(View.VISIBLE);
      return;
    }
    this.dialog.invalidPasswordText.setVisibility(View.INVISIBLE);
  }
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.dialog.clearAccountButton.setVisibility(View.INVISIBLE);
  }
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.length() > 0)
    {
      this.dialog.clearPasswordButton.setVisibility(View.VISIBLE);
      return;
    }
    this.dialog.clearPasswordButton.setVisibility(View.INVISIBLE);
  }
}
