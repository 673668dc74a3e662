/*
 * Persists details of the last app session as a JSON object in exitinfo.dat inside the app's files
 * directory. writeExitInfo replaces the whole file, readExitInfo parses it back into a
 * SessionEvent, and clearExitInfo deletes it. User details are stored as a JSON string nested
 * under one key, not as an object, and reading parses that string a second time.
 */
package com.belsanex.ganga.statistics;

import android.content.Context;

import com.belsanex.android.statistics.stub.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public final class ExitInfoStore {
    /**
     * Key names shared by the reader and the writer; renaming one stops files written earlier from
     * being read back fully.
     */
    private static String timestampKey = "timestamp";
    private static String typeKey = "type";
    private static String durationKey = "duration";
    private static String lastTimeKey = "lastTime";
    private static String errorKey = "error";
    private static String appStartActivityDurKey = "appstartsctivitydur";
    private static String userInfoKey = "userinfo";
    private static String userIdKey = "userid";
    private static String roleIdKey = "roleid";
    private static String levelKey = "level";

    /**
     * Returns null when the file does not exist or when anything fails while reading or parsing.
     * Otherwise each missing key leaves its field at the default (0, empty error text), and user
     * info is a new object even without a userinfo key.
     */
    public static SessionEvent readExitInfo(Context context) {

        SessionEvent event = null;
        long timestamp = 0;
        int type = 0;
        int duration = 0;
        int lastTime = 0;
        String error = "";
        int appStartActDur = 0;
        UserInfo userInfo = null;
        String dirPath = context.getFilesDir().getAbsolutePath();
        FileInputStream fis = null;
        try {
            File fileDir = new File(dirPath);
            // A directory created here cannot hold the file yet, so this call then returns null.
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File exitInfoFile = new File(dirPath, "exitinfo.dat");
            if (!exitInfoFile.exists()) {
                StatLog.log("exitinfo.data not exit");
                return event;
            }
            fis = new FileInputStream(exitInfoFile);
            // Reads the file into a buffer sized to its length and decodes it as UTF-8.
            byte[] buffer = new byte[(int) exitInfoFile.length()];
            fis.read(buffer);
            JSONObject json = new JSONObject(new String(buffer, "utf-8"));
            StatLog.log("getExitInfo:" + json.toString());
            if (json.has(timestampKey)) {
                timestamp = json.getLong(timestampKey);
            }
            if (json.has(typeKey)) {
                type = json.getInt(typeKey);
            }
            if (json.has(durationKey)) {
                duration = json.getInt(durationKey);
            }
            if (json.has(lastTimeKey)) {
                lastTime = json.getInt(lastTimeKey);
            }
            if (json.has(errorKey)) {
                error = json.getString(errorKey);
            }
            if (json.has(appStartActivityDurKey)) {
                appStartActDur = json.getInt(appStartActivityDurKey);
            }
            userInfo = new UserInfo();
            if (json.has(userInfoKey)) {
                // The user info was written as a string, so it is fetched with getString and
                // parsed as its own object.
                JSONObject userJson = new JSONObject(json.getString(userInfoKey));
                if (userJson.has(userIdKey)) {
                    userInfo.userid = userJson.getLong(userIdKey);
                }
                if (userJson.has(roleIdKey)) {
                    userInfo.userRoleId = userJson.getString(roleIdKey);
                }
                if (userJson.has(levelKey)) {
                    userInfo.userLevel = userJson.getInt(levelKey);
                }
            }
            event = new SessionEvent(timestamp, type, duration, lastTime, error, appStartActDur, userInfo);
        } catch (Throwable e) {
            StatLog.log("getExitInfo Throwable:" + e.getMessage());
            e.printStackTrace();
            event = null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return event;
    }

    /**
     * Overwrites the file with the given values, and failures are only logged. A null userInfo
     * fails inside the try before the stream is opened, so the file contents are not replaced.
     */
    public static void writeExitInfo(Context context, long lastStartTime, int type, int duration, int lastTime, String error, int appStartActDur, UserInfo userInfo) {
        String dirPath = context.getFilesDir().getAbsolutePath();
        File exitInfoFile = new File(dirPath, "exitinfo.dat");
        FileOutputStream fos = null;
        try {
            if (!exitInfoFile.exists()) {
                exitInfoFile.createNewFile();
            }
            JSONObject json = new JSONObject();
            json.put(timestampKey, lastStartTime);
            json.put(typeKey, type);
            json.put(durationKey, duration);
            json.put(lastTimeKey, lastTime);
            // With org.json, putting a null value removes the key, so a null error or role id is
            // simply absent and the reader falls back to its default.
            json.put(errorKey, error);
            json.put(appStartActivityDurKey, appStartActDur);
            JSONObject userJson = new JSONObject();
            userJson.put(userIdKey, userInfo.userid);
            userJson.put(roleIdKey, userInfo.userRoleId);
            userJson.put(levelKey, userInfo.userLevel);
            json.put(userInfoKey, userJson.toString());//user info
            StatLog.log("putExitInfo:" + json.toString());
            // Opened without append, so each write replaces all earlier contents.
            fos = new FileOutputStream(exitInfoFile, false);
            fos.write(json.toString().getBytes("utf-8"));
        } catch (Throwable e) {
            StatLog.log("putExitInfo Throwable:" + e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once the file is gone, readExitInfo returns null until the next write.
     */
    public static void clearExitInfo(Context context) {
        String dirPath = context.getFilesDir().getAbsolutePath();
        File exitInfoFile = new File(dirPath, "exitinfo.dat");
        if (exitInfoFile.exists()) {
            exitInfoFile.delete();
        }
    }
}
