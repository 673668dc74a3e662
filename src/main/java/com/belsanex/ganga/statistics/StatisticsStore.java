/*
 * Persists statistics state in private SharedPreferences files through typed read and write
 * helpers that catch their own errors. Launch and activity times live in one file, pause info in
 * another, the accumulated duration record as a JSON string in a third, and user identity in a
 * fourth. Session events are written to a JSON string by toEventJson and rebuilt by parseEvent.
 * The constructor only stores a listener and a payload.
 */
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

  /**
   * Writes only when overwrite is true or the stored value reads as -1, the "absent" sentinel.
   * With overwrite false, a stored 5 stays unchanged, while a stored -1 is replaced. commit writes
   * synchronously, and errors are silently dropped.
   */
  static void putLongPref(Context context, String key, long value, String file, boolean overwrite)
  {
    try {
      SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
      long storedValue = prefs.getLong(key, -1L);
      if ((overwrite) || (storedValue == -1L)) {
        prefs.edit().putLong(key, value).commit();
      }
    } catch (Throwable e) {
    }
  }

  /**
   * Same rule as putLongPref with -1 as the sentinel, but a failure prints its stack trace.
   */
  static void putIntPref(Context context, String key, int value, String file, boolean overwrite)
  {
    try {
      SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
      int storedValue = prefs.getInt(key, -1);
      if ((overwrite) || (storedValue == -1))
        prefs.edit().putInt(key, value).commit();
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
  }

  /**
   * With overwrite false, a stored empty string counts as absent and gets replaced.
   */
  static void putStringPref(Context context, String key, String value, String file, boolean overwrite)
  {
    try {
      SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
      String storedValue = prefs.getString(key, "");
      if ((overwrite) || ("".equals(storedValue)) || (storedValue == null))
        prefs.edit().putString(key, value).commit();
    }
    catch (Throwable e) {
    }
  }

  /**
   * The default comes back both when the key is missing and when reading throws.
   */
  static long getLongPref(Context context, String key, long defaultValue, String file) { try {
      SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
      return prefs.getLong(key, defaultValue);
    } catch (Throwable e) {
    }
    return defaultValue;
  }

  private static int getIntPref(Context context, String key, int defaultValue, String file)
  {
    try
    {
      SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
      return prefs.getInt(key, defaultValue);
    }
    catch (Throwable e)
    {
    }
    return defaultValue;
  }

  static String getStringPref(Context context, String key, String defaultValue, String file)
  {
    try {
      SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
      return prefs.getString(key, defaultValue);
    }
    catch (Throwable e) {
    }
    return defaultValue;
  }

  public static int getAppStartTime(Context context)
  {
    int startTime = getIntPref(context, "startAppDur", 0, "data_l_n");
    DeviceInfo.log("###############getAppStartTime = " + startTime);
    return startTime;
  }

  /**
   * The user object is nested as a string rather than a JSON object, so parseEvent parses it a
   * second time. userinfo must be non-null, because only JSONException is caught here.
   */
  static String toEventJson(long timeStamp, int type, int duration, int lastTime, String error, int appStartActivityDur, UserInfo userinfo)
  {
    JSONObject sessionJson = new JSONObject();
    try {
      sessionJson.put("timeStamp", timeStamp);
      sessionJson.put("type", type);
      sessionJson.put("duration", duration);
      sessionJson.put("lastTime", lastTime);
      sessionJson.put("error", error);
      sessionJson.put("appStartActivityDur", appStartActivityDur);

      JSONObject userJson = new JSONObject();
      userJson.put("userid", userinfo.userid);
      userJson.put("roleid", userinfo.userRoleId);
      userJson.put("level", userinfo.userLevel);
      sessionJson.put("userinfo", userJson.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return sessionJson.toString();
  }

  /**
   * Returns null for null input or malformed JSON. Missing keys keep their defaults: for example,
   * {"type":2} gives type 2, zero times, an empty error and a fresh UserInfo.
   */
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
      JSONObject sessionJson = new JSONObject(data);
      if (sessionJson.has("timeStamp")) {
        timeStamp = sessionJson.getLong("timeStamp");
      }
      if (sessionJson.has("type")) {
        type = sessionJson.getInt("type");
      }
      if (sessionJson.has("duration")) {
        duration = sessionJson.getInt("duration");
      }
      if (sessionJson.has("lastTime")) {
        lastTime = sessionJson.getInt("lastTime");
      }
      if (sessionJson.has("error")) {
        error = sessionJson.getString("error");
      }
      if (sessionJson.has("appStartActivityDur")) {
        appStartActivityDur = sessionJson.getInt("appStartActivityDur");
      }
      UserInfo userinfo = new UserInfo();
      if (sessionJson.has("userinfo")) {
        // The nested user data is stored as a string and needs its own parse.
        JSONObject userJson = new JSONObject(sessionJson.getString("userinfo"));
        if (userJson.has("userid")) {
          userinfo.userid = userJson.getLong("userid");
        }
        if (userJson.has("roleid")) {
          userinfo.userRoleId = userJson.getString("roleid");
        }
        if (userJson.has("level")) {
          userinfo.userLevel = userJson.getInt("level");
        }
      }
      session = new SessionEvent(timeStamp, type, duration, lastTime, error, appStartActivityDur, userinfo);
    } catch (JSONException e) {
      session = null;
      e.printStackTrace();
    }
    return session;
  }

  /**
   * Stores an empty string, which putStringPref treats as absent, so a later non-overwriting write
   * will fill it.
   */
  public static void resetPauseInfo(Context context)
  {
    putStringPref(context, "pauseinfo", "", "data_p_n", true);
  }

  /**
   * The getter and putExtra-style putter below must use this exact key string to share the value.
   */
  public static int getLastEventActivityTime(Context context)
  {
    int time = getIntPref(context, "lastactiviyTime", 0, "data_l_n");
    DeviceInfo.log("###############getLastEventActivityTime = " + time);
    return time;
  }

  public static void putLastEventActivityTime(Context context, int time)
  {
    DeviceInfo.log("###############putLastEventActivityTime = " + time);
    putIntPref(context, "lastactiviyTime", time, "data_l_n", true);
  }

  /**
   * With no stored string, the record keeps its defaults. Malformed JSON is logged and also leaves
   * defaults for any field not yet read.
   */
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

  /**
   * Always overwrites the stored duration. getAppDur reads back the same two fields under the same
   * key and file.
   */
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

  /**
   * Falls back to uid 0, role "NULL" and level 0 when nothing is stored.
   */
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

  /**
   * All three fields overwrite what is stored, so a null role replaces the previous one.
   */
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
