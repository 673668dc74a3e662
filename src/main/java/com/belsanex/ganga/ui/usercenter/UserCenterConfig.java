/*
 * Process-wide static settings for the user center. init stores the application context, the app
 * key and the server URL as bytes. That context then backs getMainHandler and the network checks,
 * so until init has run those calls return null, an empty string or false. Other methods read
 * manifest meta-data, validate account input and hold simple flags such as loggedIn, which
 * AutoLoginHandler sets after a successful auto-login.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.belsanex.ganga.usercenter.info.UserInfo;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 用户中心配置 */
public final class UserCenterConfig
{
	public static Object lock = new Object();

	private static boolean switchAccountEnabled;

	private static boolean buoyEnabled;

	private static boolean loggedIn = false;
	private static String hotline;
	private static String qq;

	private static Context appContext;
	private static Handler mainHandler;

	private static Random random;

	public static String appKey = "";
	/**
	 * Stays an empty array unless init is given a non-null URL, which is stored as bytes in the
	 * default charset.
	 */
	public static byte[] serverUrl = new byte[0];

	/** 网络接口类型配置 */
	private static final int[] connectionTypes = {ConnectivityManager.TYPE_MOBILE,
			ConnectivityManager.TYPE_WIFI,
			ConnectivityManager.TYPE_WIMAX};

	// 初始化游戏信息
	public static void init(Context applicationContext, String key,
			String url)
	{
		// The application context is stored, so an Activity passed in is not kept in this static
		// field.
		appContext = applicationContext.getApplicationContext();
		appKey = key;
		if (url != null)
		{
			serverUrl = url.getBytes();
		}
	}

	private static Context getAppContext()
	{
		if (appContext != null)
		{
			return appContext;
		}

		return null;
	}

	public static Handler getMainHandler()
	{
		if (mainHandler == null)
		{
			try
			{
				// Built on the main looper once. If init has not run, the null context throws, the
				// handler stays null and the next call tries again.
				mainHandler = new Handler(getAppContext().getMainLooper());
			} catch (Throwable throwable)
			{
				mainHandler = null;
			}
		}
		return mainHandler;
	}

	/** 获取应用ID */
	public static String getAppId(Context context)
	{
		// Falls back to "BELSANEX" when the meta-data entry is missing or cannot be read.
		String appId = readMetaString(context, "com.belsanex.appid");
		if (appId == null)
		{
			appId = "BELSANEX";
		}

		return appId;
	}

	/** 获取渠道ID */
	public static String getChannelId(Context context)
	{
		String channelId = readMetaString(context, "com.belsanex.channelid");
		if (channelId == null)
		{
			channelId = "BELSANEX";
		}

		return channelId;
	}

	/** 获取当前网络的附加信息 */
	public static String getNetworkExtraInfo()
	{
		try
		{
			// Returns an empty string when init has not run, no network is active or the lookup
			// throws.
			if (getAppContext() == null)
			{
				return "";
			}

			// 获取当前网络连接信息
			NetworkInfo networkInfo = ((ConnectivityManager) getAppContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (networkInfo == null)
			{
				return "";
			}

			return networkInfo.getExtraInfo();
		} catch (Throwable exception)
		{
			return "";
		}
	}

	/** 是否连接网络 */
	public static boolean isNetworkConnected()
	{
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) getAppContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Checks mobile, Wi-Fi and WiMAX in that order and returns true on the first one that
			// is connected or connecting. Types the device lacks have no NetworkInfo and are
			// skipped. Any error, such as a missing context before init, gives false.
			for (int connType : connectionTypes)
			{
				if (connectivityManager.getNetworkInfo(connType) == null)
				{
					continue;
				}

				NetworkInfo.State state = connectivityManager.getNetworkInfo(
						connType).getState();
				// 判定网络正在连接或已经连接
				if (state == NetworkInfo.State.CONNECTED
						|| state == NetworkInfo.State.CONNECTING)
				{
					return true;
				}
			}
		} catch (Throwable throwable)
		{}

		return false;
	}

	/** 从应用的打包Meta中获取相关字段的值，字段要打包进去才能读取到 */
	public static String readMetaString(Context context, String key)
	{
		String value = null;
		try
		{
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Gives null when the key is absent, the value is not a string, the app has no
			// meta-data bundle or the lookup throws.
			value = applicationInfo.metaData.getString(key);

		} catch (Throwable throwable)
		{}

		return value;
	}

	/** 获取应用Meta中的数据 */
	public static int readMetaInt(Context context, String key)
	{
		int value = 0;
		try
		{
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Gives 0 when the key is absent, not an int, or the lookup fails, so a stored 0
			// cannot be told apart from a missing value.
			value = applicationInfo.metaData.getInt(key);

		} catch (Throwable throwable)
		{

		}

		return value;
	}

	/** 字节数组转换成字符串 */
	public static String bytesToString(byte[] data)
	{
		// Decodes with the platform default charset.
		return new String(data);
	}

	/** 获取随机数类 */
	public static Random getRandom()
	{
		// Created on first use; later calls return the same instance.
		if (random == null)
		{
			random = new Random();
		}
		return random;
	}

	/** 输入错误检查 */
	public static String validateAccount(Context context, String username,
			String password, boolean emailMode)
	{

		// Returns null when the input passes, otherwise a localized message for the first failed
		// check. The checks run in order: missing username or password, username under 6
		// characters, password under 6 characters, then the format rules.
		String errorMsg = null;
		if (username != null && password != null)
		{
			if (username.length() < 6)
			{
				errorMsg = UserCenter.getStringByName(context,
						"sf_invalid_username");

			} else if (password.length() < 6)
			{
				errorMsg = UserCenter.getStringByName(context,
						"sf_invalid_passwd");

			} else if (emailMode)
			{
				if (!matchesPattern(username))
				{
					errorMsg = UserCenter.getStringByName(context,
							"sf_invalid_email");
				}

			} else
			{
				Pattern pattern = Pattern
						.compile("");
				Matcher matcher = pattern.matcher(username);

				// Login type 3 uses a single format check; other types first reject names the
				// first pattern matches and then apply the format check.
				if (UserInfo.getLoginType() == 3)
				{
					if (!username.matches("")
							) {
						errorMsg = UserCenter.getStringByName(context,
								"sf_account_input_error");
					}
				} else
				{
					if (matcher.matches())
					{
						errorMsg = UserCenter.getStringByName(context,
								"sf_account_num_start_error");
					} else if (!username.matches(""))
					{
						errorMsg = UserCenter.getStringByName(context,
								"sf_account_input_error");
					}

				}
			}
		} else
		{
			errorMsg = UserCenter.getStringByName(context,
					"sf_account_input_empty");
		}

		return errorMsg;
	}

	/** 验证密码长度 */
	public static boolean isValidPasswordLength(String password)
	{
		// Accepts 6 to 20 characters inclusive; null gives false.
		return password != null && password.length() >= 6
				&& password.length() <= 20;
	}

	/** 模式匹配 */
	public static boolean matchesPattern(String username)
	{
		return Pattern.compile("").matcher(username).matches();
	}

	/** 设置是否可以切换账号 */
	public static void setSwitchAccountEnabled(boolean enabled)
	{
		switchAccountEnabled = enabled;
	}

	/** 获取是否可以切换账号 */
	public static boolean isSwitchAccountEnabled()
	{
		return switchAccountEnabled;
	}

	/** 设置皮肤 */
	public static void setSkinIndex(int index)
	{
	}

	/** 打开关闭悬浮图标 */
	public static void setBuoyEnabled(boolean enabled)
	{
		buoyEnabled = enabled;
	}

	/** 获取悬浮图标是否开启 */
	public static boolean isBuoyEnabled()
	{
		return buoyEnabled;
	}

	/** 设置登陆状态 */
	public static void setLoggedIn(boolean state)
	{
		// Set to true by AutoLoginHandler after a successful auto-login.
		loggedIn = state;
	}

	/** 获取登陆状态 */
	public static boolean isLoggedIn()
	{
		return loggedIn;
	}

	/** 设置客服电话 */
	public static void setHotline(String phone)
	{
		hotline = phone;
	}

	/** 获取客服电话 */
	public static String getHotline()
	{
		return hotline;
	}

	/** 设置客服QQ */
	public static void setQQ(String number)
	{
		qq = number;
	}

	/** 获取客服QQ */
	public static String getQQ()
	{
		return qq;
	}

}
