/*
 * Provides a base for statistics requests: a set of public string constants built once at class
 * load by AppInfo.bytesToString, plus empty ConnectionConfigurer hooks that subclasses can
 * override to act on the HttpURLConnection before and after it connects.
 */
package com.belsanex.ganga.statistics;

import com.belsanex.ganga.ui.usercenter.ConnectionConfigurer;
import com.belsanex.ganga.ui.usercenter.RequestOptions;

import java.net.HttpURLConnection;
import java.net.URL;

public abstract class AbstractStatisticsRequest implements ConnectionConfigurer
{
  /**
   * KEY_A and KEY_B are set by their field initializers, which Java runs before the static block
   * below because static initializers execute in textual order.
   */
  public static final String KEY_A = AppInfo.bytesToString(new byte[] {});
  public static final String KEY_B = AppInfo.bytesToString(new byte[] {});
  public static final String KEY_C;
  public static final String KEY_D;
  public static final String KEY_E;
  public static final String KEY_F;
  public static final String KEY_G;
  public static final String KEY_H;
  public static final String KEY_I;
  public static final String KEY_J;
  public static final String KEY_K;
  public static final String KEY_L;

  /**
   * Assigns every remaining final key; each static final without an initializer must be assigned
   * exactly once here or the class does not compile.
   */
  static
  {
    // decoded, but the results are not kept
    AppInfo.bytesToString(new byte[] {});
    AppInfo.bytesToString(new byte[] {});
    KEY_C = AppInfo.bytesToString(new byte[] {});
    KEY_D = AppInfo.bytesToString(new byte[] {});
    KEY_E = AppInfo.bytesToString(new byte[] {});
    KEY_F = AppInfo.bytesToString(new byte[] {});
    KEY_G = AppInfo.bytesToString(new byte[] {});
    KEY_H = AppInfo.bytesToString(new byte[] {});
    KEY_I = AppInfo.bytesToString(new byte[] {});
    KEY_J = AppInfo.bytesToString(new byte[] {});
    KEY_K = AppInfo.bytesToString(new byte[] {});
    KEY_L = AppInfo.bytesToString(new byte[] {});
  }

  /**
   * No-op by default; a subclass overrides this to adjust the connection using the request options
   * and target URL before it opens.
   */
  @Override
  public void onBeforeConnect(HttpURLConnection conn, RequestOptions config, URL targetUrl)
  {
  }

  /**
   * No-op by default; a subclass overrides this to act on the connection once it is established.
   */
  @Override
  public void onConnected(HttpURLConnection conn)
  {
  }
}
