/*
 * Gathers telephony ids, a Wi-Fi address, package and build details, the app's user id, screen
 * size and free memory from Android system services, in that order, into static fields. Since init
 * stops at the first exception, that order decides which fields get filled when a call fails.
 * initialize wraps init for an Activity and turns a SecurityException into a log line.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.belsanex.ganga.statistics.AppInfo;
import com.belsanex.ganga.usercenter.info.UserInfo;

/**
 * Caches device facts once in init; the getters return the defaults ("" or 0) until init has run.
 * The user center sends them with every request that carries the device item.
 */
public final class DeviceInfo {
    /**
     * Kept from init; every system service below is looked up through it.
     */
    private static Context appContext;
    private static String deviceId = "";
    private static String subscriberId = "";
    private static String packageName = "";
    private static String networkAddress = "";
    private static long userId = 0;
    private static String model = "";
    private static String manufacturer = "";

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int sdkVersion = 0;

    private static long availableMemory = 0;

    /**
     * Only the Wi-Fi manager and its connection info are null-checked; the other services are used
     * directly.
     */
    public static void init(Context context) {
        appContext = context;
        AppInfo.getBelsanexAppId(context);

        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // subscriberId keeps its previous value when the new one is null, while deviceId is reset
        // to empty text instead.
        if (telephonyManager.getSubscriberId() != null) {
            subscriberId = telephonyManager.getSubscriberId();
        }
        deviceId = telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId();

        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String mac = wifiInfo.getMacAddress();
            String address = Integer.toString(wifiInfo.getIpAddress());
            networkAddress = mac != null ? mac : address;
        }

        packageName = appContext.getPackageName();
        model = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        userId = AppInfo.queryUserId(appContext);

        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        // Screen size is a snapshot from the default display at init time.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        sdkVersion = Build.VERSION.SDK_INT;

        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        // Free memory in bytes as MemoryInfo reported it during init; it is not refreshed
        // afterwards.
        availableMemory = mi.availMem;
    }

    /**
     * Without the phone-state permission the telephony ids stay empty; the other facts are still
     * read where init got to them.
     */
    public static void initialize(Activity activity) {
        // Stores the application context rather than the Activity in the static field.
        try {
            init(activity.getApplicationContext());
        } catch (SecurityException e) {
            DebugLog.log("device info: " + e.getMessage());
        }
    }

    /** The per-install id that UserInfo keeps, "" before it exists. */
    public static String getDeviceUuid() {
        return UserInfo.getUUId() == null ? "" : UserInfo.getUUId();
    }

    public static String getSubscriberId() {
        return subscriberId;
    }

    /**
     * Returns the same field as getNetworkAddress, which holds the IP text when no MAC address was
     * available.
     */
    public static String getMacAddress() {
        return networkAddress;
    }

    /**
     * Narrows the long user id to int, so 4294967297 becomes 1.
     */
    public static int getRemoteUserId() {
        return (int) userId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getNetworkAddress() {
        return networkAddress;
    }

    public static long getUserId() {
        return userId;
    }

    public static String getModel() {
        return model;
    }

    public static String getManufacturer() {
        return manufacturer;
    }

    public static long getAvailableMemory() {
        return availableMemory;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getSdkVersion() {
        return sdkVersion;
    }
}
