/*
 * Handles the reply to a LoginDialog login request. The body is decoded with a single LOGIN
 * parser. A login record with code 0 is copied into UserInfo, the dialog is dismissed and message
 * 1 goes to its handler. A missing record, a nonzero code or a decode failure falls through to the
 * same ending as a failed transport: sendResult(3) when the value is "networkerror", else
 * sendResult(2).
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Message;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;

final class LoginResponseCallback implements ResponseCallback
{
  private LoginDialog dialog = null;
  
  LoginResponseCallback(LoginDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onResult(boolean isSuccess, Response response, String value)
  {
    if (isSuccess)
    {
      ResponseDecoder decoder = new ResponseDecoder();
      LoginResponseParser parser = new LoginResponseParser();
      decoder.registerParser(ProtocolKeys.LOGIN, parser);
      try
      {
        LoginResponse login = (LoginResponse)decoder.decode(response.getBytes()).getValue(ProtocolKeys.LOGIN);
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
            Message message = new Message();
            message.what = 1;
            this.dialog.handler.sendMessage(message);
            return;
          }
        }
      }
      catch (ProtocolException e)
      {
        e.printStackTrace();
      }
    }
    // Reached after every unsuccessful path above, so the network check applies only where value
    // carries that marker.
    if ((value != null) && (value.equals("networkerror")))
    {
      this.dialog.sendResult(3);
      return;
    }
    this.dialog.sendResult(2);
  }
}
