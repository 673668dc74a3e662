package com.belsanex.ganga.ui.usercenter;

import android.widget.CompoundButton;

final class PasswordVisibilityListener
  implements CompoundButton.OnCheckedChangeListener
{
  private RegisterDialog dialog = null;
  
  PasswordVisibilityListener(RegisterDialog paramRegisterDialog)
  {
    this.dialog = paramRegisterDialog;
  }
  
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean) {
      this.dialog.passwordInput.setInputType(145);
    } else {
      this.dialog.passwordInput.setInputType(129);
    }
    this.dialog.passwordInput.setSelection(this.dialog.passwordInput.getText().toString().length());
  }
}
