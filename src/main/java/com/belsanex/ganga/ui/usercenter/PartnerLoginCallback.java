/*
 * Turns a successful string result into a logged-in session. "userid" and "sessionid" are read
 * from the JSON, and UserInfo gets those plus an empty nickname, zero sex and age, and
 * LoginDialog.lastUsername. The dialog is then dismissed before message 1 is sent to its handler.
 * Nothing happens when isSuccess is false.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Message;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class PartnerLoginCallback
  implements SimpleCallback
{
  private LoginDialog dialog = null;
  
  PartnerLoginCallback(LoginDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public final void onResult(boolean isSuccess, String value)
  {
    if (isSuccess)
    {
      String sessionId = "";
      String userId = "";
      try
      {
        JSONObject json = new JSONObject(value);
        userId = json.getString("userid");
        sessionId = json.getString("sessionid");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      UserInfo.setUserId(Long.valueOf(userId));
      UserInfo.setSessionId(sessionId);
      UserInfo.setNickName("");
      // OR-ing keeps earlier registration flags and adds 2, so a state of 4 becomes 6.
      UserInfo.setRegState(UserInfo.getRegState() | 2);
      UserInfo.setSex(0);
      UserInfo.setAge(0);
      UserInfo.setUserName(this.dialog.lastUsername);
      this.dialog.dismiss();
      Message message = new Message();
      message.what = 1;
      this.dialog.handler.sendMessage(message);
    }
  }
}
