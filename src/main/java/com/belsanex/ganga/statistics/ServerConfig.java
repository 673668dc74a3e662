package com.belsanex.ganga.statistics;

/**
 * The statistics server that UploadTask posts to; set by the game through SFOnlinePluginHelper.
 */
public final class ServerConfig {
    /**
     * Volatile so the upload thread sees a URL set from another thread. It is null until setUrl
     * runs.
     */
    private static volatile String url;

    public static void setUrl(String serverUrl) {
        url = serverUrl;
    }

    public static String getUrl() {
        return url;
    }
}
