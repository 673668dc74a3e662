package com.belsanex.ganga.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.haoshijie.sdk.HSJSDK;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterDialog extends Dialog
  implements View.OnClickListener
{
  private EditText accountInput;
  ImageView clearAccountButton;
  ImageView clearPasswordButton;
  Context context = null;
  EditText passwordInput;
  String presetAccount = "";
  private CheckBox showPasswordCheckBox;
  TextView invalidUsernameText;
  TextView invalidPasswordText;
  Handler handler = new RegisterDialogHandler(this);
  Message registerMessage = new Message();
  
  private int getResourceId(String paramString)
  {
    return UserCenter.getViewId(getContext(), paramString);
  }
  
  public RegisterDialog(Context paramContext, Object paramObject)
  {
    super(paramContext, UserCenter.getStyleId(paramContext, "sf_dialog_style"));
    new ByteWriter();
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    this.context = paramContext;
    this.presetAccount = ((String)paramObject);
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
  }
  
  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    View localObject = View.inflate(getContext(), UserCenter.getLayoutId(getContext(), "belsanex_username_register"), null);
    localObject.findViewById(getResourceId("btn_back")).setOnClickListener(this);
    localObject.findViewById(getResourceId("btn_reigster_immediately")).setOnClickListener(this);
    this.invalidUsernameText = ((TextView)localObject.findViewById(getResourceId("invalid_username")));
    this.clearAccountButton = ((ImageView)localObject.findViewById(getResourceId("clear_account")));
    this.clearAccountButton.setOnClickListener(this);
    this.accountInput = ((EditText)localObject.findViewById(getResourceId("account_input")));
    if (!this.presetAccount.equals("")) {
      this.accountInput.setText(this.presetAccount);
    }
    this.accountInput.addTextChangedListener(new UsernameWatcher(this));
    this.invalidPasswordText = ((TextView)localObject.findViewById(getResourceId("invalid_passwd")));
    this.clearPasswordButton = ((ImageView)localObject.findViewById(getResourceId("clear_password")));
    this.clearPasswordButton.setOnClickListener(this);
    this.passwordInput = ((EditText)localObject.findViewById(getResourceId("password_input")));
    this.passwordInput.addTextChangedListener(new PasswordWatcher(this));
    TextView localObject1 = (TextView)localObject.findViewById(getResourceId("email_register"));
    String localCharSequence1 = UserCenter.getStringByName(getContext(), "sf_username_register");
    SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(localCharSequence1);
    EmailRegisterSpan localEmailRegisterSpan = new EmailRegisterSpan(this);
    String str1 = UserCenter.getStringByName(getContext(), "sf_email_register_clickable");
    SpannableString localSpannableString = new SpannableString(str1);
    localSpannableString.setSpan(localEmailRegisterSpan, 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    localSpannableStringBuilder.append(localSpannableString);
    localObject1.setText(localSpannableStringBuilder);
    localObject1.setMovementMethod(LinkMovementMethod.getInstance());
    if (UserInfo.getLoginType() == 3) {
      localObject1.setVisibility(View.INVISIBLE);
    }
    this.showPasswordCheckBox = ((CheckBox)localObject.findViewById(getResourceId("cb_display_passwd")));
    this.showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    setContentView(localObject);
  }
  
  public final void onClick(View paramView)
  {
    boolean bool = true;
    int i = paramView.getId();
    if (i == getResourceId("btn_back"))
    {
      dismiss();
      new LoginDialog(getContext(), this.presetAccount).show();
    }
    else if (i == getResourceId("btn_reigster_immediately"))
    {
      String strError = IUtils.checkInputValid(this.context, this.accountInput.getText().toString(), this.passwordInput.getText().toString(), false);
      if (!UserCenterConfig.isNetworkConnected())
      {
        Toast.makeText(this.context, UserCenter.getStringByName(this.context, "sf_network_error"), Toast.LENGTH_LONG).show();
      }
      else if (strError != null)
      {
        this.invalidUsernameText.setText(strError);
        this.invalidUsernameText.setVisibility(View.VISIBLE);
      }
      else
      {
        // Names shaped like "YJ" followed by a number of 1000000 or more are refused
        String str1 = this.accountInput.getText().toString();
        if ("YJ".equalsIgnoreCase(str1.substring(0, 2)))
        {
          String str0 = str1.substring(2, str1.length());
          if ((str0.matches("^[0-9]*$")) && (new BigInteger(str0).compareTo(BigInteger.valueOf(1000000L)) >= 0)) {
            bool = false;
          }
        }
        if (!bool)
        {
          String str3 = UserCenter.getStringByName(this.context, "sf_register_username_error");
          this.invalidUsernameText.setText(str3);
          this.invalidUsernameText.setVisibility(View.VISIBLE);
        }
        else if (UserInfo.getLoginType() == 3)
        {
          // Haoshijie accounts are registered through HSJSDK and then logged in
          String str4 = UserCenterConfig.readMetaString(this.context, "HAOSHIJIE_CHANNEL_ID");
          String str5 = UserCenterConfig.readMetaString(this.context, "HAOSHIJIE_KEY");
          String str6 = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
          String str2 = this.accountInput.getText().toString();
          String str7 = this.passwordInput.getText().toString();
          try
          {
            String strPasswordHash = md5Hex(URLEncoder.encode(str7, "UTF-8"));
            String strSign = md5Hex(URLEncoder.encode(new StringBuilder(String.valueOf(str2)).append(strPasswordHash).append(str6).append(str5).toString(), "UTF-8"));
            try
            {
              JSONObject localJSONObject = HSJSDK.register((Activity)LoginDialog.getAppContext(), str2, strPasswordHash, str6, strSign, str5, str4);
              if (Integer.valueOf(localJSONObject.getString("code")).intValue() == 0)
              {
                String strPassword = this.passwordInput.getText().toString();
                new LoginDialog(LoginDialog.getAppContext(), "login").loginHaoshijie(str2, strPassword);
                dismiss();
              }
              else
              {
                Toast.makeText(this.context, UserCenter.getStringByName(this.context, "sf_register_error"), Toast.LENGTH_LONG).show();
              }
            }
            catch (JSONException localJSONException)
            {
              localJSONException.printStackTrace();
            }
          }
          catch (UnsupportedEncodingException localUnsupportedEncodingException)
          {
            localUnsupportedEncodingException.printStackTrace();
          }
        }
        else
        {
          RegisterData localRegisterData = new RegisterData();
          localRegisterData.account = this.accountInput.getText().toString();
          localRegisterData.password = this.passwordInput.getText().toString();
          localRegisterData.accountType = 2;
          RegisterEnvelope localRegisterEnvelope = new RegisterEnvelope(ProtocolKeys.REGISTER, localRegisterData);
          new RequestSender().sendBean(this.context, 5, localRegisterEnvelope, ProtocolKeys.REGISTER, ProtocolKeys.REGISTER_STATUS, new RegisterResponseCallback(this));
        }
      }
    }
    else if (i == getResourceId("clear_account"))
    {
      this.accountInput.setText("");
    }
    else if (i == getResourceId("clear_password"))
    {
      this.passwordInput.setText("");
    }
  }
  
  private static String md5Hex(String paramString)
  {
    String localObject1 = null;
    byte[] arrayOfByte;
    try
    {
      arrayOfByte = MessageDigest.getInstance("MD5").digest(paramString.getBytes("UTF-8"));
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
      return localObject1;
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      return localObject1;
    }
    StringBuilder localStringBuilder = new StringBuilder(arrayOfByte.length * 2);
    for (byte k : arrayOfByte)
    {
      if ((k & 0xFF) < 16) {
        localStringBuilder.append("0");
      }
      localStringBuilder.append(Integer.toHexString(k & 0xFF));
    }
    localObject1 = localStringBuilder.toString();
    return localObject1;
  }

  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getRepeatCount() == 0))
    {
      dismiss();
      new LoginDialog(getContext(), this.presetAccount).show();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  final void onLoginSuccess()
  {
    UserInfoStore.saveUserInfo(this.context, false);
    HistoryAccounts.saveAccount(this.context, UserInfo.getUserName());
    UserCenterConfig.setLoggedIn(true);
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put(SFUserCenter.USER_ID, UserInfo.getUserId());
      localJSONObject.put(SFUserCenter.USER_NAME, UserInfo.getUserName());
      localJSONObject.put(SFUserCenter.SESSION_ID, UserInfo.getSessionId());
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    SFUserCenter.instance().getListener().onCallBack(2, localJSONObject.toString());
  }
  
  final void sendResult(int paramInt)
  {
    dismiss();
    Message localMessage = new Message();
    localMessage.what = paramInt;
    this.handler.sendMessage(localMessage);
  }
}
