package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class UsernameWatcher
  implements TextWatcher
{
  private RegisterDialog dialog = null;
  
  UsernameWatcher(RegisterDialog paramRegisterDialog)
  {
    this.dialog = paramRegisterDialog;
  }
  
  public final void afterTextChanged(Editable paramEditable)
  {
    String strText = paramEditable.toString();
    String str = UserCenter.getStringByName(this.dialog.context, "sf_invalid_username");
    if ((!TextUtils.isEmpty(strText)) && (strText.length() < 6))
    {
      this.dialog.invalidUsernameText.setText(str);
      this.dialog.invalidUsernameText.setVisibility(0);
      return;
    }
    this.dialog.invalidUsernameText.setVisibility(4);
  }
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.dialog.clearPasswordButton.setVisibility(4);
  }
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.length() > 0)
    {
      this.dialog.clearAccountButton.setVisibility(0);
      return;
    }
    this.dialog.clearAccountButton.setVisibility(4);
  }
}
