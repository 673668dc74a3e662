/*
 * Toggles whether the email-registration dialog's password field shows its characters when a check
 * box changes, writing straight into that dialog's passwordInput field.
 */
package com.belsanex.ganga.ui.usercenter;

import android.text.InputType;
import android.widget.CompoundButton;

final class AccountPasswordVisibilityListener
  implements CompoundButton.OnCheckedChangeListener
{
  private EmailRegisterDialog dialog = null;
  
  AccountPasswordVisibilityListener(EmailRegisterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked) {
      this.dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    } else {
      this.dialog.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
    // Moves the cursor back to the end once the input type changes, e.g. to index 8 for an
    // eight-character password.
    this.dialog.passwordInput.setSelection(this.dialog.passwordInput.getText().toString().length());
  }
}
