package com.belsanex.ganga.ui.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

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
      this.dialog.invalidUsernameText.setVisibility(View.VISIBLE);
      return;
    }
    this.dialog.invalidUsernameText.setVisibility(View.INVISIBLE);
  }
  
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.dialog.clearPasswordButton.setVisibility(View.INVISIBLE);
  }
  
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramCharSequence.length() > 0)
    {
      this.dialog.clearAccountButton.setVisibility(View.VISIBLE);
      return;
    }
    this.dialog.clearAccountButton.setVisibility(View.INVISIBLE);
  }
}
