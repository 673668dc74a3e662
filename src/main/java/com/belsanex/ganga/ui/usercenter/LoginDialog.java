/*
 * Shows the login dialog, reads the account and password, and routes login and quick-register taps
 * by UserInfo.getLoginType(). Types 1 and 2 call LBSDK or MISDK, type 3 signs a request for
 * HSJSDK, and any other type sends a request to the own account server. A partner login that
 * succeeds stores the partner id with UserInfo.setExtend and forwards it through submitLogin.
 * Failures are posted as message codes through sendResult to LoginDialogHandler. The context and
 * some views are static so that refreshAccountView can reach them, and each onCreate overwrites
 * them.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.haoshijie.sdk.HSJSDK;
import com.liebao.sdk.LBSDK;
import com.misdk.sdk.MISDK;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.usercenter.SFUserCenter;
import com.belsanex.ganga.usercenter.info.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public final class LoginDialog extends Dialog implements View.OnClickListener {
	/**
	 * It is created in the constructor, so it is bound to the looper of the thread that builds the
	 * dialog, and every sendResult is handled on that thread.
	 */
	Handler handler;
	private String initialArg;
	/**
	 * It is static, like accountInput, moreAccountButton and historyShown, so static methods and
	 * other dialogs can reach the latest dialog without holding a reference.
	 */
	static Context appContext;
	static EditText accountInput;
	EditText passwordInput;
	private static ImageView moreAccountButton;
	ListView historyList;
	ArrayList history;
	ImageView clearAccountButton;
	ImageView clearPasswordButton;
	/**
	 * It is shared with refreshAccountView, which resets it to false so that the next tap on the
	 * more button reloads and opens the list.
	 */
	static boolean historyShown = false;
	boolean registerPending = false;// 是否正在注册，当注册设置密码界面取消时，设为false

	/**
	 * arg must be a String: "login" in any case prefills the stored user name, and any other value
	 * goes into the account field as it is. Back and outside taps cannot cancel, so only onKeyDown
	 * closes the dialog.
	 */
	public LoginDialog(Context context, Object arg) {
		super(context, UserCenter.getStyleId(context, "sf_dialog_style"));
		handler=new LoginDialogHandler(this);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		appContext = context;
		initialArg = (String) arg;
		// This must run before setContentView in onCreate, because a window feature can only be
		// requested before content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * 其他Dialog增删账户后刷新LoginDialog的accountInput和更多账户按钮
	 */
	public static void refreshAccountView(String account,
			boolean showMoreButton) {
		// Clears the field only when it shows the account that the other dialog changed. It
		// requires onCreate to have run, because the static views are null before that.
		if (account.equals((accountInput.getText().toString())))
			accountInput.setText("");
		if (showMoreButton)
			moreAccountButton.setVisibility(View.VISIBLE);
		else
			moreAccountButton.setVisibility(View.INVISIBLE);
		// Only the flag is reset here and the list itself is not hidden, so the next tap on the
		// more button reloads and shows it.
		historyShown = false;
	}

	/**
	 * Resolves view ids by name through UserCenter, the same way onClick matches clicked views.
	 */
	private int getViewId(String viewName) {
		return UserCenter.getViewId(getContext(), viewName);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(),
				UserCenter.getLayoutId(getContext(), "belsanex_login_input_dialog"),
				null);

		accountInput = (EditText) view.findViewById(getViewId("account_input"));
		if (initialArg.equalsIgnoreCase("login")) {
			if (UserInfo.getUserName() != null) {
				accountInput.setText(UserInfo.getUserName());
			}
		} else
			accountInput.setText(initialArg);

		accountInput.addTextChangedListener(new InputWatcher(this));
		clearAccountButton = (ImageView) view
				.findViewById(getViewId("clear_account"));
		clearAccountButton.setOnClickListener(this);

		historyList = (ListView) view.findViewById(getViewId("history_accounts"));
		historyList.bringToFront();
		// bringToFront lets the history drop-down draw above its sibling views.
		historyList.setOnItemClickListener(new HistoryItemClickListener(this));
		history = HistoryAccounts.loadHistory(appContext);
		moreAccountButton = (ImageView) view.findViewById(getViewId("more_account"));
        moreAccountButton.setOnClickListener(this);
		// A null history takes the else branch and shows the button, the same as a non-empty one.
		if (history != null && history.size() == 0) { // 没有历史账户时不显示更多按钮
			moreAccountButton.setVisibility(View.INVISIBLE);
		} else
			// 否则显示出来
			moreAccountButton.setVisibility(View.VISIBLE);

		passwordInput = (EditText) view.findViewById(getViewId("password_input"));
		clearPasswordButton = (ImageView) view
				.findViewById(getViewId("clear_password"));
		clearPasswordButton.setOnClickListener(this);
		passwordInput.addTextChangedListener(new ClearIconWatcher(this));

		view.findViewById(getViewId("btn_quick_regist")).setOnClickListener(
				this);

		view.findViewById(getViewId("btn_login_immediately"))
				.setOnClickListener(this);// 登录按钮
		// 以下是注册块
		TextView registerTextView = (TextView) view
				.findViewById(getViewId("tv_others_register"));
		String registerHint = registerTextView.getText().toString();
		// The link span and the grey colour span both cover the whole hint, so all of the text is
		// tappable and drawn grey.
		SpannableString ss = new SpannableString(registerHint);
		ss.setSpan(new RegisterLinkSpan(this), 0, registerHint.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan greySpan = new ForegroundColorSpan(0xff999999);
		ss.setSpan(greySpan, 0, registerHint.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		registerTextView.setText(ss);
		// LinkMovementMethod is what passes taps on the text to the span; without it the span gets
		// no clicks.
		registerTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// 登录类型为1、2、3时隐藏注册入口
		if(UserInfo.getLoginType() == 1 ||
				UserInfo.getLoginType() == 2 ||
				UserInfo.getLoginType() == 3){
			// Only the text link is hidden; the quick register button still handles these types in
			// onClick.
			registerTextView.setVisibility(View.INVISIBLE);
		}

		// 以下是找回密码块
		TextView passwordTextView = (TextView) view
				.findViewById(getViewId("tv_forgot_passwd"));
		String forgetPasswordHint = passwordTextView.getText().toString();
		SpannableString ssr = new SpannableString(forgetPasswordHint);
		ssr.setSpan(new ResetPasswordSpan(this), 0, forgetPasswordHint.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssr.setSpan(greySpan, 0, forgetPasswordHint.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		passwordTextView.setText(ssr);
		passwordTextView.setMovementMethod(LinkMovementMethod.getInstance());

		setContentView(view);
	}

	private static final String HAOSHIJIE_CHANNEL_ID = "HAOSHIJIE_CHANNEL_ID";
	private static final String HAOSHIJIE_SUB_CHANNEL_ID = "HAOSHIJIE_SUB_CHANNEL_ID";
	private static final String HAOSHIJIE_KEY = "HAOSHIJIE_KEY";

	/**
	 * Calls HSJSDK.login synchronously on the calling thread. A code of 0 forwards the returned
	 * rid to submitLogin, and any other code or any parse failure posts result 2.
	 */
	public final void loginHaoshijie(String username, String password)
			throws UnsupportedEncodingException {
		// Each meta value is read as a string first and, if it is absent, as an int turned into
		// text, so numeric metadata still gives a usable value.
		String channelId = UserCenterConfig.readMetaString(appContext, HAOSHIJIE_CHANNEL_ID);
		if(channelId == null){
			channelId = String.valueOf(UserCenterConfig.readMetaInt(appContext, HAOSHIJIE_CHANNEL_ID));
		}
		String subChannelId = UserCenterConfig.readMetaString(appContext, HAOSHIJIE_SUB_CHANNEL_ID);
		if(subChannelId == null){
			subChannelId = String.valueOf(UserCenterConfig.readMetaInt(appContext, HAOSHIJIE_SUB_CHANNEL_ID));
		}
		String key = UserCenterConfig.readMetaString(appContext, HAOSHIJIE_KEY);
		if(key == null){
			key = String.valueOf(UserCenterConfig.readMetaInt(appContext, HAOSHIJIE_KEY));
		}

		// The time is in seconds: for example 1,234,567 ms gives "1234".
		String utime = String.valueOf(System.currentTimeMillis() / 1000);
		// The password is URL-encoded before hashing, and this hex MD5 is sent and signed in place
		// of the plain password.
		String passwordMd5 = md5Hex(URLEncoder.encode(password, "UTF-8"));

		// 签名：用户名+密码MD5+渠道+子渠道+时间+密钥，再取MD5
		String signStrTemp = username + passwordMd5 + channelId + subChannelId
				+ utime + key;
		// The sign is the MD5 of the URL-encoded concatenation in the fixed order username,
		// password hash, channel, sub-channel, time, key; changing the order or the encoding
		// changes every signature.
		String sign = md5Hex(URLEncoder.encode(signStrTemp, "UTF-8"));

		JSONObject resultJson = HSJSDK.login(channelId, subChannelId, utime,
				sign, key, username, passwordMd5);
		DebugLog.log("haoshijieLogin: #resuleJson=" + resultJson);
		try {
			// code arrives as a string and is parsed, so a null result, a missing field or a
			// non-number throws into the catch and posts result 2.
			int code = Integer.valueOf(resultJson.getString("code"));
			switch (code) {
			case 0:// 成功后提交到登录服务器
				// This must be set before submitLogin, which sends it as the username field.
				this.lastUsername = username;
				String sessionId = resultJson.getJSONObject("data").getString(
						"rid");
				UserInfo.setExtend(sessionId);
				// The rid is sent as the third-party user id, with the fixed text "0" as the
				// session id.
				submitLogin(sessionId, "0", new PartnerLoginCallback(this));
				break;
			default:
				sendResult(2);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log("haoshijieLogin Exception: " + e.getMessage());
			sendResult(2);
		}
	}

	/**
	 * Returns the lowercase hex MD5 of the UTF-8 bytes, or null if the digest or the encoding is
	 * unavailable.
	 */
	private static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return hex(md.digest(message.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String hex(byte[] array) {
		StringBuilder sb = new StringBuilder(array.length * 2);
		for (byte b : array) {
			// Masking with 0xff maps negative bytes to 0 to 255: for example, -1 becomes 255 and
			// prints "ff".
			int intVal = b & 0xff;
			// Single digits are padded so that every byte takes two characters: 10 prints "0a",
			// not "a".
			if (intVal < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(intVal));
		}
		return sb.toString();
	}

	/** 第三方登录成功后提交到服务器 */
	private void submitLogin(String thirdUserId, String thirdSessionId,
			SimpleCallback callback) {
		// Writes the login type, then a JSON body with the partner ids, the current user id and
		// token, and lastUsername, and sends it to the third-party login command. The reply goes
		// through a JsonResponseHandler that holds both this dialog and the callback.
		RequestPacket requestBean = new RequestPacket();
		requestBean.writeString(String.valueOf(UserInfo.getLoginType()),
				2);
		JSONObject json = new JSONObject();
		try {
			json.put("thirduserid", thirdUserId);
			json.put("thirdsessionid", thirdSessionId);
			json.put("userid", UserInfo.getUserId());
			json.put("token", UserInfo.getSessionId());
			json.put("username", lastUsername);

		} catch (JSONException e) {
			// A failed put is only printed, so the body is still sent with whatever fields were
			// added.
			e.printStackTrace();
		}
		requestBean.writeString(json.toString(),
				2);
		RequestSender requestSender = new RequestSender();
		requestSender.sendRequest(appContext,
				1, requestBean,
				ApiConstants.THIRD_PARTY_LOGIN_CMD,
				ApiConstants.THIRD_PARTY_LOGIN_SUB_CMD, new JsonResponseHandler(
						this, callback));
	}

	@Override
	public final void onClick(View view) {
		int viewId = view.getId();
		// Clearing the account also empties the password field.
		if (viewId == getViewId("clear_account")) {
			accountInput.setText("");
			passwordInput.setText("");
		} else if (viewId == getViewId("more_account")) {
			if (historyShown) {
				historyList.setVisibility(View.INVISIBLE);
				historyShown = false;
			} else {
				// Reloading on each open picks up accounts that were added or removed since
				// onCreate.
				history = HistoryAccounts.loadHistory(appContext);
				HistoryAccountAdapter adapter = new HistoryAccountAdapter(
						appContext, history);
				historyList.setAdapter(adapter);
				historyList.setVisibility(View.VISIBLE);
				historyShown = true;
			}
		} else if (viewId == getViewId("clear_password")) {
			passwordInput.setText("");
		} else if (viewId == getViewId("btn_quick_regist")) {// 快速注册按钮

			// The network is checked first, so no SDK call or request starts while offline.
			if (!UserCenterConfig.isNetworkConnected()) {
				Toast.makeText(appContext, UserCenter.getStringByName(appContext, "sf_network_error"),
						Toast.LENGTH_LONG).show();
				return;
			}
			if (1 == UserInfo.getLoginType()) {
				// The SDK runs its own registration on the Activity. A return of 1 counts as
				// success and empties both fields with focus on the account; any other value shows
				// the register error.
				int ret = LBSDK.register((Activity) appContext);
				if (1 == ret) {
					accountInput.setText("");
					passwordInput.setText("");
					accountInput.requestFocus();
				} else {
					Toast.makeText(appContext, UserCenter.getStringByName(appContext, "sf_register_error"),
							Toast.LENGTH_LONG).show();
				}
			} else if (2 == UserInfo.getLoginType()) {
				int ret = MISDK.register((Activity) appContext);
				if (1 == ret) {
					accountInput.setText("");
					passwordInput.setText("");
					accountInput.requestFocus();
				} else {
					Toast.makeText(appContext, UserCenter.getStringByName(appContext, "sf_register_error"),
							Toast.LENGTH_LONG).show();
				}
			} else if(3 == UserInfo.getLoginType()){
				// The flag is set before the dialog closes, and RegisterDialog opens prefilled
				// with the typed account.
				registerPending = true;
				dismiss();
				String username = accountInput.getText().toString();
				RegisterDialog registerDialog = new RegisterDialog(getContext(), username);
				registerDialog.show();
			} else {
				// 默认账号系统快速注册
				registerPending = true;
				RegisterParams params = new RegisterParams(ApiConstants.QUICK_REGISTER_CMD);
				RequestSender requestSender = new RequestSender();
				requestSender.sendBean(appContext,
						5, params,
						ApiConstants.QUICK_REGISTER_CMD,
						ApiConstants.QUICK_REGISTER_SUB_CMD,
						new LoginResponseHandler(this));

			}

		} else if (viewId == getViewId("btn_login_immediately")) {// 登录按钮

			// It stays null for the partner types, so input is checked locally only for login type
			// 0.
			String errorMessage = null;
			if (UserInfo.getLoginType() == 0) {
				// An account that contains "@" is checked with the last flag set to true, and any
				// other account with false.
				if (accountInput.getText().toString().contains("@")) {
					errorMessage = IUtils.checkInputValid(appContext,
							accountInput.getText().toString(), passwordInput
									.getText().toString(), true);
				} else {
					errorMessage = IUtils.checkInputValid(appContext,
							accountInput.getText().toString(), passwordInput
									.getText().toString(), false);
				}
			}
			// The network error is checked before the input error, so at most one toast is shown.
			if (!UserCenterConfig.isNetworkConnected()) {
				Toast.makeText(appContext, UserCenter.getStringByName(appContext, "sf_network_error"),
						Toast.LENGTH_LONG).show();
			} else if (errorMessage != null) { // 输入错误密码或帐号提示
				Toast.makeText(appContext, errorMessage, Toast.LENGTH_LONG)
						.show();
			} else {
				// Cleared so that a login reply is never taken for a registration, even after an
				// earlier quick register tap.
				registerPending = false;

				final String username = accountInput.getText().toString();
				final String password = passwordInput.getText().toString();
				if (UserInfo.getLoginType() == 1) {
					String channelId = UserCenterConfig.readMetaString(LoginDialog.appContext, LIEBAO_CHANNEL_ID);
					if(channelId == null){
						channelId = String.valueOf(UserCenterConfig.readMetaInt(LoginDialog.appContext, LIEBAO_CHANNEL_ID));
					}
					String subChannelId = UserCenterConfig.readMetaString(LoginDialog.appContext, LIEBAO_SUB_CHANNEL_ID);
					if(subChannelId == null){
						subChannelId = String.valueOf(UserCenterConfig.readMetaInt(LoginDialog.appContext, LIEBAO_SUB_CHANNEL_ID));
					}
					// The SDK call is synchronous, and a "result" field equal to "1" means
					// success.
					JSONObject sdkJson = LBSDK.login(UserCenterConfig.getAppId(LoginDialog.appContext), channelId, subChannelId,
							username, password);
					try {
						int ret = Integer.valueOf(sdkJson.getString("result"));
						switch (ret) {
						case 1:
							// 登录成功提交到我们的账号系统
							this.lastUsername = username;
							String userid = sdkJson.getString("userid");
							String sessionid = sdkJson.getString("sessionid");
							// The partner user id becomes the extend value that LoginDialogHandler
							// reports in the success JSON.
							UserInfo.setExtend(userid);
							// Type 1 passes LiebaoLoginCallback, while types 2 and 3 pass
							// PartnerLoginCallback.
							submitLogin(userid, sessionid, new LiebaoLoginCallback(
									this));
							break;
						default:
							sendResult(2);
							break;
						}
					} catch (Exception e) {
						// A null SDK result or a missing field lands here and posts result 2, the
						// same as a rejected login.
						e.printStackTrace();
						DebugLog.log("liebaoLoginLogin Exception: " + e.getMessage());
						sendResult(2);
					}

				} else if (UserInfo.getLoginType() == 2) {
					String channelId = UserCenterConfig.readMetaString(LoginDialog.appContext, MIGU_CHANNEL_ID);
					if(channelId == null){
						channelId = String.valueOf(UserCenterConfig.readMetaInt(LoginDialog.appContext, MIGU_CHANNEL_ID));
					}
					String appKey = UserCenterConfig.readMetaString(LoginDialog.appContext, MIGU_APP_KEY);
					if(appKey == null){
						appKey = String.valueOf(UserCenterConfig.readMetaInt(LoginDialog.appContext, MIGU_APP_KEY));
					}
					String subChannelId = UserCenterConfig.readMetaString(LoginDialog.appContext, MIGU_SUB_CHANNEL_ID);
					if(subChannelId == null){
						subChannelId = String.valueOf(UserCenterConfig.readMetaInt(LoginDialog.appContext, MIGU_SUB_CHANNEL_ID));
					}
					JSONObject sdkJson = MISDK.login(channelId, appKey,
							subChannelId, username, password);
					try {
						int ret = Integer.valueOf(sdkJson.getString("result"));
						switch (ret) {
						case 1:
							// 登录成功提交到我们的账号系统
							this.lastUsername = username;
							String userid = sdkJson.getString("userid");
							String sessionid = sdkJson.getString("sessionid");
							UserInfo.setExtend(userid);
							submitLogin(userid, sessionid, new PartnerLoginCallback(
									this));
							break;
						default:
							sendResult(2);
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						DebugLog.log("miguLogin Exception: " + e.getMessage());
						sendResult(2);
					}
				} else if (UserInfo.getLoginType() == 3) {
					try {
						loginHaoshijie(username, password);
					} catch (UnsupportedEncodingException e) {
						// An encoding failure is only printed and posts no result, so no toast or
						// listener call follows.
						e.printStackTrace();
					}
				} else{// 默认账号系统登录
				
					// The own account system gets the raw username and password in LoginParams,
					// and its reply goes to LoginResponseCallback.
					LoginParams params = new LoginParams(ApiConstants.ACCOUNT_LOGIN_CMD, username, password);
					RequestSender requestSender = new RequestSender();
					requestSender.sendBean(appContext,
							5,
							params, ApiConstants.ACCOUNT_LOGIN_CMD,
							ApiConstants.ACCOUNT_LOGIN_SUB_CMD,
							new LoginResponseCallback(this));
				}

			}

		}

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back event counts, so holding the key sends code 5 to the listener once
		// before the dialog closes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			SFUserCenter.instance().getListener()
					.onCallBack(5, "");
			dismiss();
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * 通过handler发送登录结果消息
	 */
	void sendResult(int what) {
		// Posts the code to handler so that LoginDialogHandler acts on it on the handler's thread:
		// 2 for a failed request or parse, 3 for a network error.
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	// 第三方登录时提交到服务器的用户名
	String lastUsername = "";
	/**
	 * Metadata keys for the type 1 and type 2 partner logins, read in onClick the same way as the
	 * HSJSDK keys.
	 */
	private static final String LIEBAO_CHANNEL_ID = "LIEBAO_CHANNEL_ID";
	private static final String LIEBAO_SUB_CHANNEL_ID = "LIEBAO_SUB_CHANNEL_ID";
	private static final String MIGU_CHANNEL_ID = "MIGU_CHANNEL_ID";
	private static final String MIGU_APP_KEY = "MIGU_APP_KEY";
	private static final String MIGU_SUB_CHANNEL_ID = "MIGU_SUB_CHANNEL_ID";

}
