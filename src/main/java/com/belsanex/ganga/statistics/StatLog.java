package com.belsanex.ganga.statistics;

import android.util.Log;

/**
 * Debug log of the statistics part.
 */
public final class StatLog {
    /**
     * Always true here, and logged at error level under tag "ganga".
     */
    private static boolean enabled = true;

    public static void log(String msg) {
        if (enabled) {
            Log.e("ganga", "statistics: " + msg);
        }
    }
}
