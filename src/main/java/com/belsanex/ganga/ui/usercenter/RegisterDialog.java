/*
 * Shows the username-and-password registration screen and sends the registration. onCreate wires
 * the layout's views to this dialog as click listener and attaches UsernameWatcher,
 * PasswordWatcher, PasswordVisibilityListener and an EmailRegisterSpan, which read and write the
 * package-private fields here. The register button checks the network, the input and a
 * reserved-name rule. With login type 3 it registers through HSJSDK.register and then logs in
 * through a new LoginDialog. Otherwise it sends a REGISTER request whose reply
 * RegisterResponseCallback turns into messages for RegisterDialogHandler. Back, by button or key,
 * reopens LoginDialog with the preset account.
 */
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
  /**
   * Context given to the constructor, used for resource strings, toasts and the requests sent from
   * onClick.
   */
  Context context = null;
  EditText passwordInput;
  /**
   * Account passed in by the caller; it is prefilled into the account field when not empty and
   * handed on to LoginDialog and EmailRegisterDialog.
   */
  String presetAccount = "";
  private CheckBox showPasswordCheckBox;
  TextView invalidUsernameText;
  TextView invalidPasswordText;
  /**
   * Receives result codes from sendResult and RegisterResponseCallback; RegisterDialogHandler acts
   * on 1, 2, 4 and 5.
   */
  Handler handler = new RegisterDialogHandler(this);
  /**
   * Message reused by RegisterResponseCallback for the success case, with what set to 1 before
   * sending.
   */
  Message registerMessage = new Message();
  
  /**
   * Looks up a view id by resource name through UserCenter; every findViewById and every click
   * dispatch in this class goes through it.
   */
  private int getResourceId(String name)
  {
    return UserCenter.getViewId(getContext(), name);
  }
  
  /**
   * Touching outside and the back key do not cancel the dialog; back is handled in onKeyDown
   * instead. The account argument is cast to String.
   */
  public RegisterDialog(Context context, Object account)
  {
    super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    this.context = context;
    this.presetAccount = ((String)account);
    // Has to run before setContentView in onCreate, which is why it sits in the constructor.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
  }
  
  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    View view = View.inflate(getContext(), UserCenter.getLayoutId(getContext(), "belsanex_username_register"), null);
    view.findViewById(getResourceId("btn_back")).setOnClickListener(this);
    view.findViewById(getResourceId("btn_reigster_immediately")).setOnClickListener(this);
    this.invalidUsernameText = ((TextView)view.findViewById(getResourceId("invalid_username")));
    this.clearAccountButton = ((ImageView)view.findViewById(getResourceId("clear_account")));
    this.clearAccountButton.setOnClickListener(this);
    this.accountInput = ((EditText)view.findViewById(getResourceId("account_input")));
    if (!this.presetAccount.equals("")) {
      this.accountInput.setText(this.presetAccount);
    }
    // Attached after the prefill, so setting the preset text does not trigger the username length
    // check.
    this.accountInput.addTextChangedListener(new UsernameWatcher(this));
    this.invalidPasswordText = ((TextView)view.findViewById(getResourceId("invalid_passwd")));
    this.clearPasswordButton = ((ImageView)view.findViewById(getResourceId("clear_password")));
    this.clearPasswordButton.setOnClickListener(this);
    this.passwordInput = ((EditText)view.findViewById(getResourceId("password_input")));
    this.passwordInput.addTextChangedListener(new PasswordWatcher(this));
    // The hint text is followed by a span covering the whole link string, from 0 to its length.
    // LinkMovementMethod is what lets the TextView pass taps to that span.
    TextView emailRegisterText = (TextView)view.findViewById(getResourceId("email_register"));
    String registerHint = UserCenter.getStringByName(getContext(), "sf_username_register");
    SpannableStringBuilder builder = new SpannableStringBuilder(registerHint);
    EmailRegisterSpan span = new EmailRegisterSpan(this);
    String link = UserCenter.getStringByName(getContext(), "sf_email_register_clickable");
    SpannableString clickable = new SpannableString(link);
    clickable.setSpan(span, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.append(clickable);
    emailRegisterText.setText(builder);
    emailRegisterText.setMovementMethod(LinkMovementMethod.getInstance());
    // With login type 3 the email registration link is hidden but still takes its space, since it
    // is INVISIBLE rather than GONE.
    if (UserInfo.getLoginType() == 3) {
      emailRegisterText.setVisibility(View.INVISIBLE);
    }
    this.showPasswordCheckBox = ((CheckBox)view.findViewById(getResourceId("cb_display_passwd")));
    this.showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    setContentView(view);
  }
  
  /**
   * Dispatches by comparing the clicked view's id with ids looked up by name, so each branch
   * matches one view wired in onCreate.
   */
  public final void onClick(View v)
  {
    boolean allowed = true;
    int id = v.getId();
    if (id == getResourceId("btn_back"))
    {
      dismiss();
      new LoginDialog(getContext(), this.presetAccount).show();
    }
    else if (id == getResourceId("btn_reigster_immediately"))
    {
      // The input check runs first, but the network test wins: with no connection only the toast
      // appears, even if the input is also invalid.
      String error = IUtils.checkInputValid(this.context, this.accountInput.getText().toString(), this.passwordInput.getText().toString(), false);
      if (!UserCenterConfig.isNetworkConnected())
      {
        Toast.makeText(this.context, UserCenter.getStringByName(this.context, "sf_network_error"), Toast.LENGTH_LONG).show();
      }
      else if (error != null)
      {
        this.invalidUsernameText.setText(error);
        this.invalidUsernameText.setVisibility(View.VISIBLE);
      }
      else
      {
        // Names shaped like "YJ" followed by a number of 1000000 or more are refused
        String account = this.accountInput.getText().toString();
        // The prefix check ignores case, so "yj1234567" is refused because 1234567 >= 1000000,
        // while "YJ999999" and "YJabc" pass.
        if ("YJ".equalsIgnoreCase(account.substring(0, 2)))
        {
          String number = account.substring(2, account.length());
          // BigInteger keeps long digit strings from overflowing the comparison, e.g.
          // "YJ99999999999999999999" is still compared correctly and refused.
          if ((number.matches("^[0-9]*$")) && (new BigInteger(number).compareTo(BigInteger.valueOf(1000000L)) >= 0)) {
            allowed = false;
          }
        }
        if (!allowed)
        {
          this.invalidUsernameText.setText(UserCenter.getStringByName(this.context, "sf_register_username_error"));
          this.invalidUsernameText.setVisibility(View.VISIBLE);
        }
        else if (UserInfo.getLoginType() == 3)
        {
          // Haoshijie accounts are registered through HSJSDK and then logged in
          String channelId = UserCenterConfig.readMetaString(this.context, "HAOSHIJIE_CHANNEL_ID");
          // Channel id and key are read by name through UserCenterConfig.readMetaString and go
          // into the signature and the register call.
          String key = UserCenterConfig.readMetaString(this.context, "HAOSHIJIE_KEY");
          // Seconds since the epoch as a decimal string, e.g. 5000 ms gives "5".
          String time = Long.valueOf(System.currentTimeMillis() / 1000L).toString();
          String username = this.accountInput.getText().toString();
          String password = this.passwordInput.getText().toString();
          try
          {
            // The password is URL-encoded as UTF-8 before hashing, and this hash, not the raw
            // password, is what the register call receives.
            String passwordHash = md5Hex(URLEncoder.encode(password, "UTF-8"));
            // The signature is the MD5 hex of the URL-encoded concatenation username +
            // passwordHash + time + key, in that order, e.g. "ab" + hash + "5" + key.
            String sign = md5Hex(URLEncoder.encode(new StringBuilder(String.valueOf(username)).append(passwordHash).append(time).append(key).toString(), "UTF-8"));
            try
            {
              // The app context from LoginDialog is cast to Activity, so that context must be an
              // Activity.
              JSONObject json = HSJSDK.register((Activity)LoginDialog.getAppContext(), username, passwordHash, time, sign, key, channelId);
              // A "code" of 0 counts as success; the raw password, not its hash, is then used for
              // the follow-up login.
              if (Integer.valueOf(json.getString("code")).intValue() == 0)
              {
                new LoginDialog(LoginDialog.getAppContext(), "login").loginHaoshijie(username, password);
                dismiss();
              }
              else
              {
                Toast.makeText(this.context, UserCenter.getStringByName(this.context, "sf_register_error"), Toast.LENGTH_LONG).show();
              }
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
          }
        }
        else
        {
          // Other login types send a REGISTER bean with account type 2. RegisterResponseCallback
          // reads both the status and the login record from the reply.
          RegisterData data = new RegisterData();
          data.account = this.accountInput.getText().toString();
          data.password = this.passwordInput.getText().toString();
          data.accountType = 2;
          RegisterEnvelope envelope = new RegisterEnvelope(ProtocolKeys.REGISTER, data);
          new RequestSender().sendBean(this.context, 5, envelope, ProtocolKeys.REGISTER, ProtocolKeys.REGISTER_STATUS, new RegisterResponseCallback(this));
        }
      }
    }
    else if (id == getResourceId("clear_account"))
    {
      // Clearing the text also makes the watchers hide this clear button, since the field is then
      // empty.
      this.accountInput.setText("");
    }
    else if (id == getResourceId("clear_password"))
    {
      this.passwordInput.setText("");
    }
  }
  
  /**
   * Returns the lowercase hex of the MD5 digest of the UTF-8 bytes, or null if the digest or the
   * encoding is unavailable.
   */
  private static String md5Hex(String message)
  {
    String hex = null;
    byte[] digest;
    try
    {
      digest = MessageDigest.getInstance("MD5").digest(message.getBytes("UTF-8"));
    }
    catch (NoSuchAlgorithmException e)
    {
      e.printStackTrace();
      return hex;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
      return hex;
    }
    StringBuilder builder = new StringBuilder(digest.length * 2);
    for (byte b : digest)
    {
      // Pads single-digit bytes so each byte yields two characters, e.g. 0x0a gives "0a" rather
      // than "a"; a 16-byte digest gives 32 characters.
      if ((b & 0xFF) < 16) {
        builder.append("0");
      }
      builder.append(Integer.toHexString(b & 0xFF));
    }
    hex = builder.toString();
    return hex;
  }

  /**
   * Only the first back-key event (repeat count 0) returns to LoginDialog; repeats from a held key
   * go to the default handling.
   */
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      dismiss();
      new LoginDialog(getContext(), this.presetAccount).show();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * Called by the handler on message 1, after the callback has filled UserInfo. It persists the
   * user info, records the user name in the account history and marks the session logged in. It
   * then reports the user id, name and session id as JSON with callback code 2 to the user center
   * listener.
   */
  final void onLoginSuccess()
  {
    UserInfoStore.saveUserInfo(this.context, false);
    HistoryAccounts.saveAccount(this.context, UserInfo.getUserName());
    UserCenterConfig.setLoggedIn(true);
    JSONObject json = new JSONObject();
    try
    {
      json.put(SFUserCenter.USER_ID, UserInfo.getUserId());
      json.put(SFUserCenter.USER_NAME, UserInfo.getUserName());
      json.put(SFUserCenter.SESSION_ID, UserInfo.getSessionId());
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // If a put fails, the JSON sent still contains the fields added before the failure.
    SFUserCenter.instance().getListener().onCallBack(2, json.toString());
  }
  
  /**
   * Dismisses first, then posts the code to the handler, which shows the matching toast or runs
   * onLoginSuccess.
   */
  final void sendResult(int what)
  {
    dismiss();
    Message message = new Message();
    message.what = what;
    this.handler.sendMessage(message);
  }
}
