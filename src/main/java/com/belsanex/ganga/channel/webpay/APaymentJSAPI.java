/*
 * Receives calls from the JavaScript of the payment web page and forwards them to its
 * PayWebController. notify and retry are posted as tasks to the controller's shared handler
 * instead of running on the calling thread. settings opens the wireless settings screen and posts
 * code 5, while finish closes the pay window and posts a result code derived from the page's
 * answer.
 */
package com.belsanex.ganga.channel.webpay;

import android.content.Intent;
import android.provider.Settings;

import com.belsanex.ganga.yj.pay.NotifyTask;
import com.belsanex.ganga.yj.pay.RetryTask;
import com.belsanex.ganga.yj.pay.PayWebController;

public class APaymentJSAPI
{
    public PayWebController svc;
    
    public APaymentJSAPI(PayWebController s)
    {
        svc = s;
    }

    /**
     * 通知
     * @param msg
     * @param code
     */
    public void notify(String msg, int code)
    {
        // The code argument is not used; only the message is passed to the task.
        PayWebController.sharedHandler.post(new NotifyTask(this, msg));
    }

    /**
     * 打开无线设置界面
     */
    public void settings()
    {
        svc.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));//打开无线设置界面
        // Code 5 is posted as soon as the settings screen opens, without waiting for the user.
        svc.postMessage(5); 
    }

    /**
     * 重新开始支付请求
     */
    public void retry()
    {
        PayWebController.sharedHandler.post(new RetryTask(this));
    }

    /**
     * 支付完成时的回调
     * @param sessionKey
     * @param result
     */
    public void finish(final String sessionKey, final int result)
    {
        // The window is closed before the key is checked, so it closes for every result.
        if (svc.payWindow != null)
        {
            svc.payWindow.dismiss();
            svc.payWindow = null;
        }

        // Stays 6 when the session key fails verification or the result is not 0, 1 or 3.
        int returnCode = 6;
        if (svc.verifyPayKey(sessionKey))
        {
            switch (result)
            {
                // With a valid key, result 0 gives 2 and 1 gives 5; result 2, or any result with a
                // bad key, gives 6.
                case 0: returnCode = 2; break;
                case 1: returnCode = 5; break;
                case 3: returnCode = 3;  break;
                default: ;
            }
        }

        svc.postMessage(returnCode);        
    }
}
