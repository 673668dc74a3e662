package com.belsanex.ganga.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsanex.android.statistics.stub.UserInfo;
import com.belsanex.ganga.ui.usercenter.StateListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsStore
{
  StateListener event;
  Object payload;

  public StatisticsStore(StateListener event, Object payload)
  {
    this.event = event;
    this.payload = payload;
  }

  static void putLongPref(Context context, String key, long value, String type, boolean isupdate)
  {
    try {
      SharedPreferences prefs = context.getSharedPreferences(type, 0);
      long locusValue = prefs.getLong(key, -1L);
      if ((isupdate) || (locusValue == -1L)) {
        prefs.edit().putLong(key, value).commit();
      }
    } catch (Throwable localthrowable) {
    }
  }

  static void putIntPref(Context context, String key, int value, String type, boolean isupdate)
  {
    try {
      SharedPreferences prefs = context.getSharedPreferences(type, 0);
      int locusValue = prefs.getInt(key, -1);
      if ((isupdate) || (locusValue == -1))
        prefs.edit().putInt(key, value).commit();
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }

  static void putStringPref(Context context, String key, String value, String type, boolean isupdate)
  {
    try {
      SharedPreferences prefs = context.getSharedPreferences(type, 0);
      String locusValue = prefs.getString(key, "");
      if ((isupdate) || ("".equals(locusValue)) || (locusValue == null))
        prefs.edit().putString(key, value).commit();
    }
    catch (Throwable localThrowable) {
    }
  }

  static long getLongPref(Context context, String key, long defaultValue, String type) { try {
      SharedPreferences prefs = context.getSharedPreferences(type, 0);
      return prefs.getLong(key, defaultValue);
    } catch (Throwable localThrowable) {
    }
    return defaultValue;
  }

  private static int getIntPref(Context context, String key, int defaultValue, String type)
  {
    try
    {
      SharedPreferences prefs = context.getSharedPreferences(type, 0);
      return prefs.getInt(key, defaultValue);
    }
    catch (Throwable localThrowable)
    {
    }
    return defaultValue;
  }

  static String getStringPref(Context context, String key, String defaultValue, String type)
  {
    try {
      SharedPreferences prefs = context.getSharedPreferences(type, 0);
      return prefs.getString(key, defaultValue);
    }
    catch (Throwable localThrowable) {
    }
    return defaultValue;
  }

  public static int getAppStartTime(Context context)
  {
    int t = getIntPref(context, "startAppDur", 0, "data_l_n");
    DeviceInfo.log("###############getAppStartTime = " + t);
    return t;
  }

  static String toEventJson(long timeStamp, int type, int duration, int lastTime, String error, int appStartActivityDur, UserInfo userinfo)
  {
    JSONObject sessionj = new JSONObject();
    try {
      sessionj.put("timeStamp", timeStamp);
      sessionj.put("type", type);
      sessionj.put("duration", duration);
      sessionj.put("lastTime", lastTime);
      sessionj.put("error", error);
      sessionj.put("appStartActivityDur", appStartActivityDur);

      JSONObject userj = new JSONObject();
      userj.put("userid", userinfo.userid);
      userj.put("roleid", userinfo.userRoleId);
      userj.put("level", userinfo.userLevel);
      sessionj.put("userinfo", userj.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return sessionj.toString();
  }

  static SessionEvent parseEvent(String data)
  {
    long timeStamp = 0L;
    int type = 0;
    int duration = 0;
    int lastTime = 0;
    String error = "";
    int appStartActivityDur = 0;
    SessionEvent session = null;
    try
    {
      if (data == null) {
        return null;
      }
      JSONObject sessionj = new JSONObject(data);
      if (sessionj.has("timeStamp")) {
        timeStamp = sessionj.getLong("timeStamp");
      }
      if (sessionj.has("type")) {
        type = sessionj.getInt("type");
      }
      if (sessionj.has("duration")) {
        duration = sessionj.getInt("duration");
      }
      if (sessionj.has("lastTime")) {
        lastTime = sessionj.getInt("lastTime");
      }
      if (sessionj.has("error")) {
        error = sessionj.getString("error");
      }
      if (sessionj.has("appStartActivityDur")) {
        appStartActivityDur = sessionj.getInt("appStartActivityDur");
      }
      UserInfo userinfo = new UserInfo();
      if (sessionj.has("userinfo")) {
        JSONObject userj = new JSONObject(sessionj.getString("userinfo"));
        if (userj.has("userid")) {
          userinfo.userid = userj.getLong("userid");
        }
        if (userj.has("roleid")) {
          userinfo.userRoleId = userj.getString("roleid");
        }
        if (userj.has("level")) {
          userinfo.userLevel = userj.getInt("level");
        }
      }
      session = new SessionEvent(timeStamp, type, duration, lastTime, error, appStartActivityDur, userinfo);
    } catch (JSONException e) {
      session = null;
      e.printStackTrace();
    }
    return session;
  }

  public static void resetPauseInfo(Context context)
  {
    putStringPref(context, "pauseinfo", "", "data_p_n", true);
  }

  public static int getLastEventActivityTime(Context context)
  {
    int t = getIntPref(context, "lastactiviyTime", 0, "data_l_n");
    DeviceInfo.log("###############getLastEventActivityTime = " + t);
    return t;
  }

  public static void putLastEventActivityTime(Context context, int time)
  {
    DeviceInfo.log("###############putLastEventActivityTime = " + time);
    putIntPref(context, "lastactiviyTime", time, "data_l_n", true);
  }

  public static SessionRecord getAppDur(Context context)
  {
    SessionRecord session = new SessionRecord();
    String data = getStringPref(context, "", null, "duration_n");
    if (data != null) {
      try {
        JSONObject json = new JSONObject(data);
        if (json.has("appdur")) {
          session.totalSeconds = json.getInt("appdur");
        }
        if (json.has("savetime")) {
          session.lastTime = json.getInt("savetime");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    DeviceInfo.log("###############getAppDur = " + session.totalSeconds);
    return session;
  }

  public static void putAppDur(Context context, SessionRecord value)
  {
    DeviceInfo.log("###############putAppDur = " + value.totalSeconds);
    JSONObject json = new JSONObject();
    try {
      json.put("appdur", value.totalSeconds);
      json.put("savetime", value.lastTime);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    putStringPref(context, "", json.toString(), "duration_n", true);
  }

  public static UserInfo getUserInfo(Context context)
  {
    UserInfo userinfo = new UserInfo();
    try {
      userinfo.userid = getLongPref(context, "uid", 0L, "data_u_n");
      userinfo.userRoleId = getStringPref(context, "roleid", "NULL", "data_u_n");
      userinfo.userLevel = getIntPref(context, "level", 0, "data_u_n");
    } catch (Exception e) {
      DeviceInfo.log("getUserinfo:" + e.toString());
    }
    return userinfo;
  }

  public static void putUserInfo(Context context, UserInfo userinfo)
  {
    try {
      putLongPref(context, "uid", userinfo.userid, "data_u_n", true);
      putStringPref(context, "roleid", userinfo.userRoleId, "data_u_n", true);
      putIntPref(context, "level", userinfo.userLevel, "data_u_n", true);
    } catch (Exception e) {
      DeviceInfo.log("putUserinfo:" + e.toString());
    }
  }
}
