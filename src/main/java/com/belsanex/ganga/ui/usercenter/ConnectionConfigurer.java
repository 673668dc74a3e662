/*
 * Hooks HttpTask calls around a connection: onBeforeConnect before headers and connect,
 * onConnected after a 200 or 206 reply.
 */
package com.belsanex.ganga.ui.usercenter;

import java.net.HttpURLConnection;
import java.net.URL;

public interface ConnectionConfigurer {
    void onBeforeConnect(final HttpURLConnection httpURLConnection, final RequestOptions request, final URL url);

    void onConnected(final HttpURLConnection httpURLConnection);
}
