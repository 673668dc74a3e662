package com.belsanex.ganga.statistics;

import android.content.Context;

import com.belsanex.ganga.base.IUtils;

/**
 * App and channel ids for the events, read as the pay and user parts read them.
 */
public final class AppInfo {
    public static String bytesToString(byte[] bytes) {
        return IUtils.bytesToString(bytes);
    }

    public static String getBelsanexAppId(Context context) {
        return IUtils.getAppId(context);
    }

    /**
     * The context arguments are ignored; the values come from IUtils' shared state.
     */
    public static long queryUserId(Context context) {
        return IUtils.getUserId();
    }

    public static int getChannelAppId(Context context) {
        return IUtils.getMiddleAppid();
    }

    public static int getChannelMiddleId(Context context) {
        return IUtils.getMiddleChannelId();
    }

    /**
     * Null until DeviceInfo.init has run.
     */
    public static Context getContext() {
        return DeviceInfo.getContext();
    }
}
