package com.belsanex.ganga.ui.usercenter;

import android.os.Message;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;

final class LoginResponseCallback implements ResponseCallback
{
  private LoginDialog loginDialog = null;
  
  LoginResponseCallback(LoginDialog paramLoginDialog)
  {
    this.loginDialog = paramLoginDialog;
  }
  
  public final void onResult(boolean paramBoolean, Response paramResponse, String paramString)
  {
    if (paramBoolean)
    {
      ResponseDecoder localResponseDecoder = new ResponseDecoder();
      LoginResponseParser localLoginRequest = new LoginResponseParser();
      localResponseDecoder.registerParser(ProtocolKeys.LOGIN, localLoginRequest);
      try
      {
        LoginResponse localLoginResponse = (LoginResponse)localResponseDecoder.decode(paramResponse.getBytes()).getValue(ProtocolKeys.LOGIN);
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
            this.loginDialog.dismiss();
            Message localMessage1 = new Message();
            localMessage1.what = 1;
            this.loginDialog.handler.sendMessage(localMessage1);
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
      this.loginDialog.sendResult(3);
      return;
    }
    this.loginDialog.sendResult(2);
  }
}
