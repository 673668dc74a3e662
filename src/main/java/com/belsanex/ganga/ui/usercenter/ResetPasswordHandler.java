/*
 * Maps result codes from ResetPasswordDialog.sendResult to UI. 1 cancels the countdown and opens
 * LoginDialog, 2 shows the reset-failed message and 3 the network error; every other code is
 * ignored.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ResetPasswordHandler extends Handler
{
  private ResetPasswordDialog dialog = null;
  
  ResetPasswordHandler(ResetPasswordDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.dialog.countdownTimer.cancel();
      this.dialog.showUserCenter();
      break;
    case 2:
      Toast.makeText(this.dialog.getContext(), UserCenter.getStringByName(this.dialog.getContext(), "sf_reset_psw_error"), Toast.LENGTH_LONG).show();
      break;
    case 3:
      Toast.makeText(this.dialog.context, UserCenter.getStringByName(this.dialog.context, "sf_network_error"), Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
  }
}
