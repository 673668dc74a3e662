/*
 * Re-declares each bridge method with @JavascriptInterface, which WebView on Android 4.2 and later
 * requires before it lets page script call a method; each override only calls the parent method.
 */
package com.belsanex.ganga.channel.webpay;

import android.webkit.JavascriptInterface;

import com.belsanex.ganga.yj.pay.PayWebController;

public class APaymentJSAPIBeanMR1 extends APaymentJSAPI
{
    public APaymentJSAPIBeanMR1(PayWebController s)
    {
        super(s);
    }

    @Override
    @JavascriptInterface
    public void notify(String msg, int code)
    {
        super.notify(msg, code);
    }

    @Override
    @JavascriptInterface
    public void settings()
    {
        super.settings();
    }

    @Override
    @JavascriptInterface
    public void retry()
    {
        super.retry();
    }

    @Override
    @JavascriptInterface
    public void finish(final String sessionKey, final int result)
    {
        super.finish(sessionKey, result);
    }    
}
