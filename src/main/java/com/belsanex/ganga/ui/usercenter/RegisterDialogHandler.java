/*
 * Turns result codes into UI for RegisterDialog: 1 completes the login through onLoginSuccess, and
 * 2 shows the login-error toast and reports code 6 to the user center listener with an empty
 * string. 4 shows the registration error and 5 the network error. Every other code, including 3,
 * is ignored.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.SFUserCenter;

final class RegisterDialogHandler extends Handler
{
  private RegisterDialog dialog = null;
  
  RegisterDialogHandler(RegisterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.dialog.onLoginSuccess();
      break;
    case 2:
      Toast.makeText(this.dialog.context, UserCenter.getStringByName(this.dialog.context, "sf_login_error"), Toast.LENGTH_LONG).show();
      SFUserCenter.instance().getListener().onCallBack(6, "");
      break;
    case 4:
      Toast.makeText(this.dialog.context, UserCenter.getStringByName(this.dialog.context, "sf_register_error"), Toast.LENGTH_LONG).show();
      break;
    case 5:
      Toast.makeText(this.dialog.context, UserCenter.getStringByName(this.dialog.context, "sf_network_error"), Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
  }
}
