package com.belsanex.ganga.ui.usercenter;

import android.view.View;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;

final class RegisterResponseCallback implements ResponseCallback
{
  private RegisterDialog dialog = null;
  
  RegisterResponseCallback(RegisterDialog paramRegisterDialog)
  {
    this.dialog = paramRegisterDialog;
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
        if (localStatusResponse != null) {
          if (localStatusResponse.code == 0)
          {
            LoginResponse localLoginResponse = (LoginResponse)localParsedMessage.getValue(ProtocolKeys.LOGIN);
            if ((localLoginResponse != null) && (localLoginResponse.code == 0))
            {
              UserInfo.setSessionId(localLoginResponse.sessionId);
              UserInfo.setUserId(localLoginResponse.userId);
              UserInfo.setNickName(localLoginResponse.nickName);
              UserInfo.setRegState(localLoginResponse.regState);
              UserInfo.setSex(localLoginResponse.sex);
              UserInfo.setAge(localLoginResponse.age);
              UserInfo.setUserName(localLoginResponse.userName);
              this.dialog.dismiss();
              this.dialog.registerMessage.what = 1;
              this.dialog.handler.sendMessage(this.dialog.registerMessage);
              return;
            }
            // registered, but the login part is missing or failed
            this.dialog.sendResult(2);
            return;
          }
          else if (localStatusResponse.code == 2)
          {
            String str1 = UserCenter.getStringByName(this.dialog.context, "sf_register_account_error");
            this.dialog.invalidUsernameText.setText(str1);
            this.dialog.invalidUsernameText.setVisibility(View.VISIBLE);
            return;
          }
        }
      }
      catch (ProtocolException localProtocolException)
      {
        localProtocolException.printStackTrace();
      }
    }
    if ((paramString != null) && (paramString.equals("networkerror")))
    {
      this.dialog.sendResult(5);
      return;
    }
    this.dialog.sendResult(4);
  }
}
