/*
 * Static helpers for the statistics code. The event table is the core: insertEvent, queryEvents,
 * deleteEventsUpTo and hasEvents share the AppEventDatabase that SessionManager creates, are
 * synchronized on the class and close the database after each use. getScAddress finds a SIM's
 * message-center address through a chain of cached history, a file and two reflective telephony
 * reads, caching a new find with its source code. The rest are standalone helpers for MD5 hex,
 * short throwable summaries, stream copying and a key-provider lookup.
 */
package com.belsanex.ganga.statistics;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsanex.android.statistics.stub.UserInfo;
import com.belsanex.ganga.ui.usercenter.TimeCallback;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;

public final class StatisticsHelper {
    /**
     * Set on the first getAciValue call whether or not a provider is found, so the lookup is tried
     * only once.
     */
    private static boolean aciChecked = false;
    /**
     * Source of the last address found outside history: 0 vendor class, 1 telephony, 2 file; a
     * history hit leaves it unchanged.
     */
    public static int addressSource;
    // 数据库
    static AppEventDatabase database;
    static StatisticsHelper instance;
    private static KeyProvider aciProvider;
    UploadTask listener;

    /**
     * Turns each digest byte into two uppercase hex digits, high nibble first, so MD5's 16 bytes
     * give 32 characters; byte 0x3C becomes 3C. Uses the platform default charset and returns null
     * if hashing fails or origin is null.
     */
    public static String md5Hex(final String origin) {
        final char[] DIGITS = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'
        };

        try {
            byte[] data = origin.getBytes();
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            data = digest.digest();
            final int length = data.length;
            final char[] out = new char[length << 1];
            for (int i = 0, j = 0; i < length; i++) {
                out[j++] = DIGITS[(0xF0 & data[i]) >>> 4];
                out[j++] = DIGITS[0x0F & data[i]];
            }
            return new String(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds a summary of about 80 characters: the toString text without the package prefix, a
     * space, then the tail of the first stack frame trimmed to fit. Example: java.io.IOException:
     * boom has length 25 and its last dot at 7, so pos = 80 − 18 = 62 and a 70-character frame
     * keeps its last 62 characters. Returns null after logging on any failure, such as a null
     * argument.
     */
    public static String describeThrowable(Throwable th) {
        try {
            final int maxLength = 80;
            StringBuilder info = new StringBuilder();
            String exClass = th.toString();
            int nameStart = th.getClass().getName().lastIndexOf('.');
            int pos = maxLength - (exClass.length() - nameStart);
            info.append(exClass.substring(nameStart + 1)).append(" ");
            StackTraceElement[] stackTrace = th.getStackTrace();
            if (stackTrace != null && stackTrace.length > 0) {
                String line = stackTrace[0].toString();
                if (pos > line.length()) {
                    info.append(line);
                } else {
                    info.append(line.substring(line.length() - Math.max(pos, 0)));
                }
            }
            return info.toString();
        } catch (Throwable t) {
            DeviceInfo.logException(t);
        }
        return null;
    }

    /**
     * Calls a method declared directly on cls, since getDeclaredMethod does not find inherited
     * ones, after making it accessible; with obj null it is invoked as static. Any failure yields
     * null, so callers can't tell a failure from a null result.
     */
    private static Object invokeReflective(final String methodName, final Class[] argTypes,
                                           final Object[] args, final Class cls, final Object obj) {
        try {
            if (cls == null && obj == null) {
                return null;
            }
            Method method = cls.getDeclaredMethod(methodName, argTypes);
            method.setAccessible(true);
            Object ret = new Object();
            if (obj == null) {
                ret = method.invoke(cls, args);
            } else {
                ret = method.invoke(obj, args);
            }
            return ret;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Writes one row to appevent and returns its row id, or -1 if the database is missing or the
     * insert fails. Device, app, channel and network values are filled in here, so callers pass
     * only session data. The mapping is crossed: sessionSeconds goes to column duration and the
     * duration argument to lasttime.
     */
    static synchronized long insertEvent(final long timestamp, final int eventType,
                                         final int sessionSeconds, final int duration, String message, final int appStartDuration, final UserInfo userInfo) {
        long ret = -1;
        if (database == null) {
            return ret;
        }
        SQLiteDatabase db = null;
        try {
            if (message == null) {
                message = "";
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("eventtype", eventType);
            contentValues.put("deviceId", DeviceInfo.getDefaultDeviceId());
            contentValues.put("appId",
                    AppInfo.getChannelAppId(DeviceInfo.getContext()));
            contentValues.put("appVersion", DeviceInfo.getVersionCode(AppInfo.getContext()));
            contentValues.put("channelId", AppInfo.getChannelMiddleId(AppInfo.getContext()));
            // A null userInfo throws here; the exception is caught and -1 is returned.
            contentValues.put("userId", userInfo.userid);
            contentValues.put("userRoleId", userInfo.userRoleId);
            contentValues.put("userLevel", userInfo.userLevel);
            contentValues.put("networktype",
                    DeviceInfo.getNetworkStatus());
            contentValues.put("timestamp", timestamp);
            contentValues.put("duration", sessionSeconds);
            contentValues.put("lasttime", duration);
            contentValues.put("error", message);
            contentValues.put("appstartddur", appStartDuration);
            db = database.getWritableDatabase();
            ret = db.insert("appevent", null, contentValues);
            StatLog.log("insert userTable id:" + ret + ",  contentValues:"
                    + contentValues.toString());
            DeviceInfo.log("【ChunkBuilder】insert userTable id:" + ret + ",  contentValues:"
                    + contentValues.toString());
        } catch (Throwable t) {
            DeviceInfo.logException(t);
        } finally {
            if (db != null) {
                database.close();
            }
        }
        return ret;
    }

    /**
     * Looks for a KeyProvider under the system service name sfici, then by instantiating a class
     * by name, only on the first call; later calls reuse that result. Returns its key, or null if
     * no provider was found or getKey failed.
     */
    public static String getAciValue(Context context) {
        try {
            if (!aciChecked) {
                aciChecked = true;
                aciProvider = (KeyProvider) context.getSystemService("sfici");
                if (aciProvider == null) {
                    try {
                        aciProvider = (KeyProvider) Class.forName("com.sf.factory.ACI").newInstance();
                    } catch (Error ignored) {
                    } catch (Exception ignored) {
                    }
                }
            }
            if (aciProvider != null) {
                return aciProvider.getKey();
            }
        } catch (Throwable throwable) {
            DeviceInfo.logException(throwable);
        }
        return null;
    }

    /**
     * Copies copySize bytes, or everything until end of stream when copySize is negative,
     * reporting each chunk size to result. A non-positive bufferSize becomes 4096, and a buffer
     * larger than copySize shrinks to it. Example: 10000 bytes with a 4096 buffer are read as
     * 4096, 4096 and 1808. A fixed size that ends early throws IOException; zero copies nothing.
     */
    @SuppressWarnings({"unused", "unchecked"})
    public static void copyStreamLength(InputStream in, long copySize, OutputStream out, int bufferSize, TimeCallback result)
            throws IOException {
        if (copySize == 0) return;
        if (bufferSize <= 0) bufferSize = 1024 * 4;
        if (copySize > 0 && copySize < bufferSize) bufferSize = (int) copySize;
        byte[] buffer = new byte[bufferSize];
        if (copySize < 0) {
            for (; ; ) {
                int rc = in.read(buffer, 0, bufferSize);
                if (rc < 0) return;
                // A zero-byte read just retries.
                if (rc == 0) continue;
                out.write(buffer, 0, rc);
                if (result != null) result.onTime(rc);
            }
        } else {
            int rc;
            for (; copySize > 0; copySize -= rc) {
                rc = in.read(buffer, 0, Math.min((int) copySize, bufferSize));
                if (rc < 0) throw new IOException("unexpected end of stream");
                if (rc == 0) continue;
                out.write(buffer, 0, rc);
                if (result != null) result.onTime(rc);
            }
        }
    }

    /**
     * Tries a vendor TelephonyManagerEx class, first loaded from whichever of two framework jars
     * exists, with the files dir for optimized output, then from the app's own class path. It
     * calls getScAddress(simindex) reflectively; errors are swallowed and null is returned when
     * both tries fail.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("unchecked")
    private static String readMtkSmsc(final Context ctx, final int simindex) {
        String smsc = null;
        String jarPath = "/system/framework/mediatek-framework.jar";
        File jar = new File(jarPath);
        if (!jar.exists()) {
            jarPath = "/system/framework/com.mediatek.framework.jar";
            jar = new File(jarPath);
        }
        Class klass;
        Object inst;
        if (jar.exists()) {
            try {
                klass = new DexClassLoader(jarPath, ctx.getFilesDir().getAbsolutePath(), null, Thread
                        .currentThread().getContextClassLoader()).loadClass("com.mediatek.telephony.TelephonyManagerEx");
                Constructor cons = klass.getConstructor(Context.class);
                inst = cons.newInstance(ctx);
                smsc = (String) invokeReflective("getScAddress", new Class[]{int.class}, new Object[]{simindex}, klass, inst);
                // A non-null address from the jar skips the second try.
                if (smsc != null) {
                    return smsc;
                }
            } catch (Throwable t) {
            }
        }
        try {
            klass = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
            Constructor cons = klass.getConstructor(Context.class);
            inst = cons.newInstance(ctx);
            smsc = (String) invokeReflective("getScAddress", new Class[]{int.class}, new Object[]{simindex}, klass, inst);
        } catch (Throwable ignored) {
        }
        return smsc;
    }

    /**
     * Builds TelephonyManager through a (Context, int) constructor for the SIM index, calls its
     * hidden getITelephony, then getSmsc on the object returned. Any failure, such as a missing
     * constructor or method, gives null.
     */
    private static String readTelephonySmsc(final Context ctx, final int simindex) {
        String smsc = null;
        try {
            Class klass = Class.forName("android.telephony.TelephonyManager");
            Method m = klass.getDeclaredMethod("getITelephony");
            Constructor cons = klass.getConstructor(Context.class, int.class);
            Object inst = cons.newInstance(ctx, simindex);
            if (!m.isAccessible()) {
                m.setAccessible(true);
            }
            Object smsMgr = m.invoke(inst);
            m = smsMgr.getClass().getDeclaredMethod("getSmsc");
            m.setAccessible(true);
            smsc = (String) m.invoke(smsMgr);
        } catch (Throwable ignored) {
        }
        return smsc;
    }

    public static void copyStreamAll(InputStream in, OutputStream out, int bufferSize, TimeCallback result)
            throws IOException {
        // Same as copyStreamLength with copySize -1: copies until end of stream.
        copyStreamLength(in, -1, out, bufferSize, result);
    }

    /**
     * Returns at most 50 rows from appevent in ascending _id order, each wrapped in an
     * EventRecord. Never returns null: with no database or after an error it returns the rows read
     * so far, possibly none.
     */
    public static synchronized ArrayList queryEvents() {
        ArrayList events = new ArrayList();
        Cursor cs = null;
        if (database != null) {
            SQLiteDatabase db = null;
            try {
                db = database.getWritableDatabase();
                cs = db.query("appevent", AppEventColumns.columns, null, null, null, null, "_id",
                        "50");
                if (cs.moveToFirst()) {
                    while (!cs.isAfterLast()) {
                        EventRecord rcd = new EventRecord(cs);
                        events.add(rcd);
                        cs.moveToNext();
                    }
                }
            } catch (Throwable t) {
                DeviceInfo.logException(t);
            } finally {
                if (cs != null) {
                    cs.close();
                }
                if (db != null) {
                    database.close();
                }
            }
        }
        return events;
    }

    /**
     * Reads an address from a file in DeviceInfo's storage directory named after the IMSI with
     * suffix .s; a missing file gives null, and errors are logged.
     */
    private static String readHookSmsc(final String imsi) {
        String smsc = null;
        try {
            String hookName = new String(imsi);
            DeviceInfo.decodeInPlace(hookName.getBytes(), hookName.length());
            File smscFile = new File(DeviceInfo.getStorageDir(), hookName + ".s");
            if (smscFile.exists()) {
                smsc = TextUtil.readFileAsString(smscFile);
            }
        } catch (Throwable t) {
            DeviceInfo.logException(t);
        }
        return smsc;
    }

    /**
     * Zero returns an empty array; a positive byteSize reads exactly that many bytes into one
     * array or throws IOException if the stream ends first; a negative size reads everything
     * through copyStreamLength.
     */
    @SuppressWarnings("unused")
    public static byte[] readBytes(InputStream in, int byteSize, int bufferSize, TimeCallback result)
            throws IOException {
        if (byteSize == 0) {
            return new byte[0];
        }
        if (byteSize > 0) {
            byte[] buffer = new byte[byteSize];
            int rc;
            int offset = 0;
            while (offset < byteSize) {
                rc = in.read(buffer, offset, byteSize - offset);
                if (rc < 0) throw new IOException("unpected end of stream");
                offset += rc;
                if (result != null) result.onTime(rc);
            }
            return buffer;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copyStreamLength(in, -1, out, bufferSize, result);
        } finally {
            out.close();
        }
        return out.toByteArray();
    }


    /**
     * 获取短信中心地址
     */
    public static String getScAddress(final int simIndex) {
        // Tries sources in order until one gives a non-empty address: ScaddrHistory, the file, the
        // vendor class, then TelephonyManager. A find from a later source is added to history with
        // code 2, 0 or 1 and stored in addressSource, so the next call hits history. A null IMSI
        // gives null, as does failure of every source.
        String smsc = null;
        String imsi = DeviceInfo.getImsi(simIndex);
        if (imsi != null) {
            smsc = ScaddrHistory.getInstance().findAddr(imsi);
            if (smsc == null || smsc.isEmpty()) {
                smsc = readHookSmsc(imsi);
                if (smsc == null || smsc.isEmpty()) {
                    smsc = readMtkSmsc(DeviceInfo.getContext(), simIndex);
                    if (smsc == null || smsc.isEmpty()) {
                        smsc = readTelephonySmsc(DeviceInfo.getContext(), simIndex);
                        if (smsc != null && !smsc.isEmpty()) {
                            ScaddrHistory.getInstance().addRecord(imsi, smsc, 1);

                            DeviceInfo.log("getScaddr from SP");
                            addressSource = 1;
                        } else {
                            smsc = null;
                        }
                    } else {
                        ScaddrHistory.getInstance().addRecord(imsi, smsc, 0);
                        DeviceInfo.log("getScaddr from MTK");
                        addressSource = 0;
                    }
                } else {
                    ScaddrHistory.getInstance().addRecord(imsi, smsc, 2);
                    DeviceInfo.log("getScaddr from HOOK");
                    addressSource = 2;
                }
            } else {
                DeviceInfo.log("getScaddr from history");
            }
        }
        return smsc;
    }

    /**
     * Deletes each row whose _id is at most eventId; a negative id does nothing. With queryEvents'
     * ascending order, passing the last fetched _id removes that batch and any older rows.
     */
    static synchronized void deleteEventsUpTo(long eventId) {
        if (database != null && eventId >= 0) {
            SQLiteDatabase db = null;
            try {
                db = database.getWritableDatabase();
                db.delete("appevent", "_id<=? ", new String[]{String.valueOf(eventId)});
            } catch (Throwable t) {
                DeviceInfo.logException(t);
            } finally {
                if (db != null) {
                    database.close();
                }
            }
        }
    }

    /**
     * Runs a full queryEvents of up to 50 rows only to test for at least one.
     */
    public static synchronized boolean hasEvents() {
        ArrayList events = queryEvents();
        return events != null && events.size() > 0;
    }
}
