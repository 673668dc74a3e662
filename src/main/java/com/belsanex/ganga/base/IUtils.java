/*
 * Static helpers shared by the pay and user-center code. They hold process-wide state such as the
 * context, pay types, ids, flags and server URLs kept as byte arrays. They also read manifest
 * meta-data with fallback defaults, check the network, validate login input, encrypt and decrypt,
 * and run HTTP GET and POST. init should run first, because getApplicationContext, getMainHandler,
 * getChannelName, getSignInfo and the getMiddle methods read the static context. Many helpers
 * catch failures and return null, 0 or "" instead of throwing.
 */
package com.belsanex.ganga.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.belsanex.ganga.ui.usercenter.UserCenter;
import com.belsanex.ganga.yj.pay.ByteCipher;
import com.belsanex.ganga.yj.pay.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class IUtils {
	public static final String TAG = "yijie";
	public static Object ANY_HANDLER = new Object();

	/**
	 * Fallback that getMiddleAppKey returns when the manifest has no com.sfchannel.appkey entry.
	 */
	public static String appKey = "";

	public static int payType = 0;

	public static int yjPayType = 0;

	/**
	 * Fallback for getMiddleAppid when meta-data yields 0; channelId plays the same role for
	 * getMiddleChannelId.
	 */
	public static int appId = 0;

	public static int channelId = 0;

	/**
	 * Set by init. While it is null, helpers that read it return null, 0, "" or their defaults
	 * instead of throwing.
	 */
	public static Context context;
	public static Handler mainHandler;
	/**
	 * Created lazily by getRandom as a SecureRandom; because it is public, a Random assigned here
	 * first is used instead.
	 */
	public static Random random;
	private static boolean mSwitchAccount;
	private static int mSkinIndex;
	private static boolean mShowBuoy;
	private static boolean mLoginFlag = false;

	/**
	 * Default server address stored as raw bytes and read back through bytesToString; init and
	 * setRequestServerUrl replace it only when given a non-null string.
	 */
	public static byte[] REQUEST_SERVER_URL = { 0x68, 0x74, 0x74, 0x70, 0x3a, 0x2f, 0x2f, 0x74, 0x65, 0x73, 0x74, 0x6f,
			0x6d, 0x73, 0x64, 0x6b, 0x2e, 0x78, 0x69, 0x61, 0x6f, 0x62, 0x61, 0x6c, 0x65, 0x69, 0x2e, 0x63, 0x6f, 0x6d,
			0x3a, 0x35, 0x35, 0x35, 0x39, 0x2f, 0x70, 0x61, 0x79, 0x67, 0x61, 0x74, 0x65, 0x2f, 0x62, 0x2f, 0x70, 0x61,
			0x79 };

	/**
	 * Stays empty until init receives a non-null payUrl.
	 */
	public static byte[] WEB_PAY_URL = new byte[] {};

	/**
	 * Connection types that checkNetwork checks, in this order.
	 */
	private static final int[] NETWORKS_TO_CHECK = new int[] { ConnectivityManager.TYPE_MOBILE,
			ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_WIMAX };

	/**
	 * These bounds are inclusive: checkInputValid rejects names or passwords shorter than 6
	 * characters, and checkPassWordValid also rejects passwords longer than 20.
	 */
	public static final int MIN_USER_NAME_LENGTH = 6;
	public static final int MIN_PASSWORD_LENGTH = 6;
	public static final int MAX_PASSWORD_LENGTH = 20;
	public static final int BIND_EMAIL_TYPE = 0, FIND_PASSWORD_TYPE = 2;
	
	
	/**
	 * A null url or payUrl leaves the current byte array in place, so passing null keeps the
	 * earlier value; getBytes uses the platform default charset.
	 */
	public static void init(Context context, int yjPayType, int payType, String url, String payUrl) {
		IUtils.context = context;
		IUtils.yjPayType = yjPayType;
		if (url != null)
			REQUEST_SERVER_URL = url.getBytes();
		if (payUrl != null)
			WEB_PAY_URL = payUrl.getBytes();

		IUtils.payType = payType;

	}

	public static void setRequestServerUrl(String url) {
		if (url != null)
			REQUEST_SERVER_URL = url.getBytes();

	}

	public static Context getApplicationContext() {
		if (context != null) {
			return context;
		} else {
			return null;
		}
	}

	/**
	 * Builds a handler on the main looper on the first call and caches it. If context is unset,
	 * the NullPointerException is caught, null is returned, and the next call tries again.
	 */
	public static Handler getMainHandler() {
		if (mainHandler == null) {
			try {
				mainHandler = new Handler(getApplicationContext().getMainLooper());
			} catch (Throwable t) {
				mainHandler = null;
			}
		}
		return mainHandler;
	}

	/**
	 * Unlike getAppId and getChannelId, this method also falls back to the default when the
	 * meta-data value is empty.
	 */
	public static String getCustomer(Context context) {
		String s = getMetaDataString(context, "com.belsanex.customer");
		if (s == null || s.isEmpty())
			s = "BELSANEX";
		return s;
	}

	/**
	 * Only a missing value (null) triggers the default here; an empty value is returned as it is.
	 */
	public static String getAppId(Context context) {
		String s = getMetaDataString(context, "com.belsanex.appid");
		if (s == null)
			s = "BELSANEX";
		return s;
	}

	public static String getChannelId(Context context) {
		String s = getMetaDataString(context, "com.belsanex.channelid");
		if (s == null)
			s = "BELSANEX";
		return s;
	}

	/**
	 * Reads meta-data through the static context rather than a parameter, so before init it
	 * returns the default.
	 */
	public static String getChannelName() {
		String s = getMetaDataString(context, "com.belsanex.channel");
		if (s == null || s.isEmpty())
			s = "BELSANEX";
		return s;
	}

	public static long getUserId() {
		return 0;
	}

	/**
	 * Returns the active network's extra info. The result is "" when there is no context or no
	 * active network; otherwise it is whatever getExtraInfo gives, which may be null. Errors are
	 * swallowed.
	 */
	public static String getCurrentAPN() {
		String ret = "";
		try {

			if (getApplicationContext() == null)
				return ret;
			ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				ret = mNetworkInfo.getExtraInfo();
			}
		} catch (Throwable t) {

		}

		return ret;
	}

	/**
	 * Returns true as soon as any type in NETWORKS_TO_CHECK is connected or connecting. Types the
	 * device lacks give null info and are skipped. The result is false when nothing matches or on
	 * any error, including a null context.
	 */
	public static boolean checkNetwork() {
		boolean ret = false;

		try {
			ConnectivityManager connectManager = (ConnectivityManager) getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			for (int i : NETWORKS_TO_CHECK) {
				if (connectManager.getNetworkInfo(i) == null) {
					continue;
				}

				NetworkInfo.State state = connectManager.getNetworkInfo(i).getState();
				if ((state == NetworkInfo.State.CONNECTED) || (state == NetworkInfo.State.CONNECTING))
					return true;
			}

		} catch (Throwable t) {
			t.printStackTrace();
		}

		return ret;
	}

	/**
	 * A missing meta-data bundle, a missing key or an unknown package all end as null, because the
	 * exception is swallowed.
	 */
	public static String getMetaDataString(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);

			return info.metaData.getString(key);
		} catch (Throwable t) {
		}
		return null;
	}

	/**
	 * 0 also means "absent" here, so a stored 0 cannot be told apart from a missing key; the
	 * getMiddle methods treat 0 as missing.
	 */
	public static int getMetaDataInt(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);

			return info.metaData.getInt(key);
		} catch (Throwable t) {
		}
		return 0;
	}

	/**
	 * Decodes with the platform default charset.
	 */
	public static String bytesToString(byte[] bytes) {
		return new String(bytes);
	}

	public static void closeSilently(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
	}

	public static void closeSilently(OutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates one SecureRandom on first use and reuses it; the keyless encrypt path draws from it.
	 */
	public static Random getRandom() {
		if (random == null)
			random = new SecureRandom();

		return random;

	}

	/**
	 * Takes the first signing certificate, turns its bytes into a String with the default charset,
	 * and returns UserCenter.md5 of that string. Any failure gives "".
	 */
	public static String getSignInfo() {
		String ret = "";

		try {
			Signature sig = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];

			String s = new String(sig.toByteArray());
			Log.v("sig", s);
			ret = UserCenter.md5(s);
			Log.v("sig", ret);
		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}

	// 根据正则表达式验证邮箱地址
	public static boolean isEmail(String email) {
		// The pattern is compiled on every call. The local part starts with a letter or digit and
		// needs at least two characters. Domain labels are alphanumeric with at most one
		// hyphenated segment, and the last label has two or more letters. A null email throws.
		Pattern pattern = Pattern.compile("^[a-z0-9A-Z]([-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		Matcher mc = pattern.matcher(email);
		return mc.matches();
	}

	/**
	 * Returns null when the input passes; otherwise it returns the localized tip for the first
	 * check that fails. The order is null fields, short name, short password, then either the
	 * email pattern or the account rules. Example: "9abcdef" gets the digit-start tip, and
	 * "abc_def" passes the length checks but fails the alphanumeric check.
	 */
	public static String checkInputValid(Context context, String username, String password, boolean isEmail) {

		String tipMsg = null;

		if (username == null || password == null) {
			tipMsg = UserCenter.getStringByName(context, "sf_account_input_empty");
		} else if (username.length() < MIN_USER_NAME_LENGTH) {
			tipMsg = UserCenter.getStringByName(context, "sf_invalid_username");
		} else if (password.length() < MIN_PASSWORD_LENGTH) {
			tipMsg = UserCenter.getStringByName(context, "sf_invalid_passwd");
		} else {
			if (isEmail) {
				if (!isEmail(username)) {
					tipMsg = UserCenter.getStringByName(context, "sf_invalid_email");
				}
			} else {
				// Matches any name whose first character is a digit.
				Pattern pattern = Pattern.compile("^(\\d+)(.*)");
				Matcher matcher = pattern.matcher(username);
				if (matcher.matches()) {
					tipMsg = UserCenter.getStringByName(context, "sf_account_num_start_error");
				} else {
					if (!username.matches("^[A-Za-z0-9]+")) {
						tipMsg = UserCenter.getStringByName(context, "sf_account_input_error");
					}
				}
			}
		}

		return tipMsg;
	}

	/**
	 * Example: passwords of 6 or 20 characters pass, 5 or 21 fail, and null gives false.
	 */
	public static boolean checkPassWordValid(String pwd) {
		boolean flag = false;
		if (pwd != null) {
			if (pwd.length() < MIN_PASSWORD_LENGTH || pwd.length() > MAX_PASSWORD_LENGTH) {
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	public static void setSwitchAccountFlag(boolean switchAccount) {
		mSwitchAccount = switchAccount;
	}

	public static boolean getSwitchAccountFlag() {
		return mSwitchAccount;
	}

	public static void setSkinIndex(int skinIndex) {
		mSkinIndex = skinIndex;
	}
	
	public static int getSkinIndex() {
		return mSkinIndex;
	}
	
	public static void setShowBuoyFlag(boolean showBuoy) {
		mShowBuoy = showBuoy;
	}
	
	public static boolean getShowBuoyFlag() {
		return mShowBuoy;
	}
	
	public static void setLoginFlag(boolean loginFlag) {
		mLoginFlag = loginFlag;
	}
	
	public static boolean getLoginFlag() {
		return mLoginFlag;
	}
	
	/**
	 * A null or empty key selects ByteCipher with the fixed value 7; any other key uses AES
	 * through UserCenter with the key's bytes. encrypt makes the same choice, so both sides must
	 * pass the same key, or both pass none.
	 */
	public static byte[] decrypt(byte[] cipher, String encryptKey) {
		if (encryptKey == null || encryptKey.length() == 0) {
			return ByteCipher.decrypt(cipher, 7);
		} else {
			return UserCenter.decryptAes(cipher, encryptKey.getBytes());
		}
	}

	/**
	 * The keyless branch passes the shared random source from getRandom.
	 */
	public static byte[] encrypt(byte[] message, String encryptKey) {
		if (encryptKey == null || encryptKey.length() == 0) {
			return ByteCipher.encrypt(message, 7, getRandom());
		} else {
			return UserCenter.encryptAes(message, encryptKey.getBytes());
		}
	}

	/**
	 * A non-zero manifest value wins; otherwise the static appId is returned.
	 */
	public static int getMiddleAppid() {
		int id = getMetaDataInt(context, "com.sfchannel.appid");
		if (id != 0)
			return id;

		return appId;

	}

	/**
	 * Any non-null meta-data value wins, even an empty one; only a missing entry falls back to
	 * appKey.
	 */
	public static String getMiddleAppKey() {
		String key = getMetaDataString(context, "com.sfchannel.appkey");
		if (key != null)
			return key;
		return appKey;
	}

	public static int getMiddleChannelId() {

		int id = getMetaDataInt(context, "com.belsanex.chnl.middle.id");
		if (id != 0)
			return id;
		return channelId;
	}

	public static String MD5(String content) {
		return UserCenter.md5(content);
	}

	/**
	 * Builds a client with a thread-safe connection manager, HTTP/1.1 and a UTF-8 content charset.
	 * It serves port 80 for http, and port 443 for https through SSLSocketFactoryEx over a freshly
	 * loaded empty key store with the browser-compatible hostname verifier. If any step throws, it
	 * falls back to a plain DefaultHttpClient.
	 */
	private static HttpClient getNewHttpClient() {
		HttpClient client = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			client = new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			client = new DefaultHttpClient();
		}

		return client;
	}

	/**
	 * Creates a new client on each call and returns the body bytes only for status 200. It returns
	 * null for a null or empty url, for any other status, or on any exception, and each of these
	 * is logged through Logger.
	 */
	public static byte[] httpGet(String url) {
		byte[] binaryData = null;

		if (url != null && url.length() != 0) {
			HttpClient httpclient = getNewHttpClient();
			HttpGet httpget = new HttpGet(url);
			HttpResponse response;
			try {

				response = httpclient.execute(httpget);
				int statusCode = response.getStatusLine().getStatusCode();

				if (statusCode != HttpStatus.SC_OK) {
					Logger.log("httpGet fail, status code = " + response.getStatusLine().getStatusCode());
				} else {
					binaryData = EntityUtils.toByteArray(response.getEntity());

				}

			} catch (Exception e) {
				Logger.log("httpGet exception, e = " + e.getMessage());
				e.printStackTrace();
			}
		} else {
			Logger.log("httpGet, url is null");
		}

		return binaryData;
	}

	/**
	 * Sends params as a UTF-8 body with JSON Accept and Content-type headers, and returns results
	 * under the same rules as httpGet. A null params throws inside the try, so the method returns
	 * null.
	 */
	public static byte[] httpPost(String url, String params) {
		byte[] binaryData = null;

		if (url != null && url.length() != 0) {
			HttpClient httpclient = getNewHttpClient();
			HttpPost httppost = new HttpPost(url);
			HttpResponse response;
			try {
				httppost.setEntity(new StringEntity(params, HTTP.UTF_8));
				httppost.setHeader("Accept", "application/json");

				httppost.setHeader("Content-type", "application/json");

					response = httpclient.execute(httppost);
					int statusCode = response.getStatusLine().getStatusCode();

					if (statusCode != HttpStatus.SC_OK) {
						Logger.log("httpGet fail, status code = " + response.getStatusLine().getStatusCode());
					} else {
						binaryData = EntityUtils.toByteArray(response.getEntity());

					}

			} catch (Exception e) {
				Logger.log("httpPost exception, e = " + e.getMessage());
				e.printStackTrace();
			}
		} else {
			Logger.log("httpPost, url is null");
		}

		return binaryData;
	}

}
