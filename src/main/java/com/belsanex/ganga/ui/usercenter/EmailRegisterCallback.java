/*
 * Handles the server reply to an email registration sent from EmailRegisterDialog. A successful
 * transport result is decoded with two registered parsers, one for a registration status and one
 * for a login record. A status of 0 plus a login code of 0 copies the login fields into UserInfo,
 * dismisses the dialog and sends message 1 through the dialog's handler using its pendingMessage.
 * Status 2 keeps the dialog open and shows an account error under the username. Every other
 * outcome ends in EmailRegisterDialog.dismissAndNotify with code 2, 4 or 5.
 */
package com.belsanex.ganga.ui.usercenter;

import android.view.View;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;

final class EmailRegisterCallback implements ResponseCallback
{
  private EmailRegisterDialog dialog = null;
  
  EmailRegisterCallback(EmailRegisterDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onResult(boolean isSuccess, Response response, String value)
  {
    if (isSuccess)
    {
      // Both parsers must be registered before decode, since the reply is read under both the
      // REGISTER_STATUS and LOGIN keys.
      ResponseDecoder decoder = new ResponseDecoder();
      StatusResponseParser statusParser = new StatusResponseParser();
      decoder.registerParser(ProtocolKeys.REGISTER_STATUS, statusParser);
      LoginResponseParser loginParser = new LoginResponseParser();
      decoder.registerParser(ProtocolKeys.LOGIN, loginParser);
      try
      {
        ParsedMessage message = decoder.decode(response.getBytes());
        StatusResponse status = (StatusResponse)message.getValue(ProtocolKeys.REGISTER_STATUS);
        if (status != null)
        {
          // Status 0 means registration passed; the login part then decides between success and
          // code 2.
          if (status.code == 0)
          {
            LoginResponse login = (LoginResponse)message.getValue(ProtocolKeys.LOGIN);
            if (login != null)
            {
              if (login.code == 0)
              {
                UserInfo.setSessionId(login.sessionId);
                UserInfo.setUserId(login.userId);
                UserInfo.setNickName(login.nickName);
                UserInfo.setRegState(login.regState);
                UserInfo.setSex(login.sex);
                UserInfo.setAge(login.age);
                UserInfo.setUserName(login.userName);
                this.dialog.dismiss();
                this.dialog.pendingMessage.what = 1;
                this.dialog.handler.sendMessage(this.dialog.pendingMessage);
                return;
              }
              EmailRegisterDialog.dismissAndNotify(this.dialog, 2);
              return;
            }
            EmailRegisterDialog.dismissAndNotify(this.dialog, 2);
            return;
          }
          // Status 2 leaves the dialog open so the user can change the name; any other nonzero
          // status, or no status at all, gives code 4.
          if (status.code == 2)
          {
            String error = UserCenter.getStringByName(this.dialog.context, "sf_register_account_error");
            this.dialog.invalidUsernameText.setText(error);
            this.dialog.invalidUsernameText.setVisibility(View.VISIBLE);
            return;
          }
          EmailRegisterDialog.dismissAndNotify(this.dialog, 4);
          return;
        }
        EmailRegisterDialog.dismissAndNotify(this.dialog, 4);
        return;
      }
      catch (ProtocolException e)
      {
        // A decode failure falls through to the code 2 call at the end of the method.
        e.printStackTrace();
      }
    }
    else if ((value != null) && (value.equals("networkerror")))
    {
      // A failed transport whose value is "networkerror" gives code 5; any other failed transport
      // gives code 2.
      EmailRegisterDialog.dismissAndNotify(this.dialog, 5);
      return;
    }
    EmailRegisterDialog.dismissAndNotify(this.dialog, 2);
  }
}
