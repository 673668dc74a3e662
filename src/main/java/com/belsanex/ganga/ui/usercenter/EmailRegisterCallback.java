package com.belsanex.ganga.ui.usercenter;

import android.view.View;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;

final class EmailRegisterCallback implements ResponseCallback
{
  private EmailRegisterDialog dialog = null;
  
  EmailRegisterCallback(EmailRegisterDialog paramEmailRegisterDialog)
  {
    this.dialog = paramEmailRegisterDialog;
  }
  
  public final void onResult(boolean paramBoolean, Response paramResponse, String paramString)
  {
    if (paramBoolean)
    {
      ResponseDecoder localResponseDecoder = new ResponseDecoder();
      StatusResponseParser localStatusRequest = new StatusResponseParser();
      localResponseDecoder.registerParser(ProtocolKeys.REGISTER_STATUS, localStatusRequest);
      LoginResponseParser localLoginRequest = new LoginResponseParser();
      localResponseDecoder.registerParser(ProtocolKeys.LOGIN, localLoginRequest);
      try
      {
        ParsedMessage localParsedMessage = localResponseDecoder.decode(paramResponse.getBytes());
        StatusResponse localStatusResponse = (StatusResponse)localParsedMessage.getValue(ProtocolKeys.REGISTER_STATUS);
        if (localStatusResponse != null)
        {
          if (localStatusResponse.code == 0)
          {
            LoginResponse localLoginResponse = (LoginResponse)localParsedMessage.getValue(ProtocolKeys.LOGIN);
            if (localLoginResponse != null)
            {
              if (localLoginResponse.code == 0)
              {
                UserInfo.setSessionId(localLoginResponse.sessionId);
                UserInfo.setUserId(localLoginResponse.userId);
                UserInfo.setNickName(localLoginResponse.nickName);
                UserInfo.setRegState(localLoginResponse.regState);
                UserInfo.setSex(localLoginResponse.sex);
                UserInfo.setAge(localLoginResponse.age);
                UserInfo.setUserName(localLoginResponse.userName);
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
          if (localStatusResponse.code == 2)
          {
            String str1 = UserCenter.getStringByName(this.dialog.context, "sf_register_account_error");
            this.dialog.invalidUsernameText.setText(str1);
            this.dialog.invalidUsernameText.setVisibility(View.VISIBLE);
            return;
          }
          EmailRegisterDialog.dismissAndNotify(this.dialog, 4);
          return;
        }
        EmailRegisterDialog.dismissAndNotify(this.dialog, 4);
        return;
      }
      catch (ProtocolException localProtocolException)
      {
        localProtocolException.printStackTrace();
      }
    }
    else if ((paramString != null) && (paramString.equals("networkerror")))
    {
      EmailRegisterDialog.dismissAndNotify(this.dialog, 5);
      return;
    }
    EmailRegisterDialog.dismissAndNotify(this.dialog, 2);
  }
}
