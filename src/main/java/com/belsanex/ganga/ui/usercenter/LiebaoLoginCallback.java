package com.belsanex.ganga.ui.usercenter;

import android.os.Message;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class LiebaoLoginCallback implements SimpleCallback
{
  private LoginDialog loginDialog = null;
  
  LiebaoLoginCallback(LoginDialog paramLoginDialog)
  {
    this.loginDialog = paramLoginDialog;
  }
  
  public final void onResult(boolean paramBoolean, String paramString)
  {
    if (paramBoolean)
    {
      String str1 = "";
      String str2 = "";
      try
      {
        JSONObject localJSONObject = new JSONObject(paramString);
        str2 = localJSONObject.getString("userid");
        str1 = localJSONObject.getString("sessionid");
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
      UserInfo.setUserId(Long.valueOf(str2));
      UserInfo.setSessionId(str1);
      UserInfo.setNickName("");
      UserInfo.setRegState(UserInfo.getRegState() | 2);
      UserInfo.setSex(0);
      UserInfo.setAge(0);
      UserInfo.setUserName(this.loginDialog.lastUsername);
      this.loginDialog.dismiss();
      Message localMessage = new Message();
      localMessage.what = 1;
      this.loginDialog.handler.sendMessage(localMessage);
    }
  }
}
