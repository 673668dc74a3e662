package com.belsanex.ganga.ui.usercenter;

import android.text.InputType;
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
      this.dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      this.dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    this.dialog.passwordInput.setSelection(this.dialog.passwordInput.getText().toString().length());
  }
}
