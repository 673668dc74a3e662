/*
 * Watches RegisterDialog's password field. After each edit it shows or hides the invalid-password
 * message based on UserCenterConfig.isValidPasswordLength. While typing it shows the
 * clear-password button only when there is text.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordWatcher
  implements TextWatcher
{
  private RegisterDialog dialog = null;
  
  PasswordWatcher(RegisterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void afterTextChanged(Editable s)
  {
    if (!UserCenterConfig.isValidPasswordLength(s.toString()))
    {
      this.dialog.invalidPasswordText.setText(UserCenter.getStringByName(this.dialog.context, "sf_invalid_passwd"));
      this.dialog.invalidPasswordText.setVisibility(View.VISIBLE);
      return;
    }
    this.dialog.invalidPasswordText.setVisibility(View.INVISIBLE);
  }
  
  public final void beforeTextChanged(CharSequence s, int start, int before, int count)
  {
    // Hides the account field's clear button as soon as the password is edited, so only the clear
    // button of the field in use stays visible.
    this.dialog.clearAccountButton.setVisibility(View.INVISIBLE);
  }
  
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Empty text hides the clear button, e.g. right after the clear button itself sets the text to
    // "".
    if (s.length() > 0)
    {
      this.dialog.clearPasswordButton.setVisibility(View.VISIBLE);
      return;
    }
    this.dialog.clearPasswordButton.setVisibility(View.INVISIBLE);
  }
}
