/*
 * Watches RegisterDialog's account field. It shows the invalid-username message when the text is
 * non-empty but shorter than six characters, and it toggles the account clear button with the text
 * length.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class UsernameWatcher
  implements TextWatcher
{
  private RegisterDialog dialog = null;
  
  UsernameWatcher(RegisterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void afterTextChanged(Editable s)
  {
    String username = s.toString();
    String error = UserCenter.getStringByName(this.dialog.context, "sf_invalid_username");
    // An empty field counts as valid here, so "abc" shows the message while "" and "abcdef" hide
    // it.
    if ((!TextUtils.isEmpty(username)) && (username.length() < 6))
    {
      this.dialog.invalidUsernameText.setText(error);
      this.dialog.invalidUsernameText.setVisibility(View.VISIBLE);
      return;
    }
    // Also hides server or reserved-name errors that RegisterDialog wrote into this same view.
    this.dialog.invalidUsernameText.setVisibility(View.INVISIBLE);
  }
  
  public final void beforeTextChanged(CharSequence s, int start, int before, int count)
  {
    // Hides the password clear button when the account is edited, mirroring PasswordWatcher.
    this.dialog.clearPasswordButton.setVisibility(View.INVISIBLE);
  }
  
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    if (s.length() > 0)
    {
      this.dialog.clearAccountButton.setVisibility(View.VISIBLE);
      return;
    }
    this.dialog.clearAccountButton.setVisibility(View.INVISIBLE);
  }
}
