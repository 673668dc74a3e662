package com.belsanex.ganga.ui.usercenter;

import android.widget.CompoundButton;

final class AccountPasswordVisibilityListener
  implements CompoundButton.OnCheckedChangeListener
{
  private EmailRegisterDialog dialog = null;
  
  AccountPasswordVisibilityListener(EmailRegisterDialog paramEmailRegisterDialog)
  {
    this.dialog = paramEmailRegisterDialog;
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
