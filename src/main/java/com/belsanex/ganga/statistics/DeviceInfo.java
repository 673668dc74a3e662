package com.belsanex.ganga.statistics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.Closeable;
import java.io.File;

/**
 * Device facts for the statistics events, and the part's logging.
 */
public final class DeviceInfo {
    /**
     * Set by init. Without it getStorageDir and getImsi throw; the id and network reads fall back
     * to "0" and -1.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static void log(String msg) {
        StatLog.log(msg);
    }

    public static void logException(Throwable t) {
        // Only the exception's text is logged, with no stack trace.
        StatLog.log(t.toString());
    }

    /**
     * The Android id as decimal text, because the events column is read back as a number; "0" when
     * there is none.
     */
    public static String getDefaultDeviceId() {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Hex text to decimal, e.g. "ff" gives "255"; null, non-hex or more than 16 digits
            // fall to "0".
            return Long.toString(Long.parseUnsignedLong(androidId, 16));
        } catch (Exception e) {
            return "0";
        }
    }

    public static int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package is not found.
            return 0;
        }
    }

    /**
     * The type of the active network, -1 when there is none.
     */
    public static int getNetworkStatus() {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // The type is a ConnectivityManager type constant.
            return info == null ? -1 : info.getType();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Names of stored files are used as given: this project keeps no encoding for them.
     */
    public static void decodeInPlace(byte[] data, int length) {
    }

    public static File getStorageDir() {
        return context.getFilesDir();
    }

    /**
     * The subscriber id of the first SIM; null for other slots or without permission.
     */
    public static String getImsi(int simIndex) {
        try {
            // Other slots return null without asking the system.
            if (simIndex == 0) {
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            }
        } catch (SecurityException e) {
            logException(e);
        }
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // A null argument is ignored, and close failures are swallowed.
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ignored) {
        }
    }
}
