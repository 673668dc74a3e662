/*
 * Turns payment messages into calls on the SFPayInterface callback listener, when one is
 * registered. Code 1 carries an Alipay result string, which is split on semicolons and searched by
 * prefix for the resultStatus, result and memo fields. Code 0 carries a failure text.
 */
package com.belsanex.ganga.yj.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belsanex.ganga.base.SFPayInterface;

final class PayResultHandler extends Handler {
    private AlipayCharge owner;

    PayResultHandler(AlipayCharge owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            String r = (String) msg.obj;
            // A null or empty result string reports nothing to the listener.
            if (!TextUtils.isEmpty(r)) {
                String resultStatus = "";
                String result = "";
                String memo = "";
                for (String item : r.split(";")) {
                    if (item.startsWith("resultStatus"))
                        resultStatus = AlipayCharge.extractField(item, "resultStatus");
                    if (item.startsWith("result"))
                        result = AlipayCharge.extractField(item, "result");
                    if (item.startsWith("memo"))
                        memo = AlipayCharge.extractField(item, "memo");
                }

                Logger.log("aplipay result: resultStatus=" + resultStatus + "; result=" + result + "; memo="
                        + memo);

                // Status 9000 is reported as code 2 with "success"; any other status, including a
                // missing one, is reported as code 6 with the memo.
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (SFPayInterface.instance().getCallbackListener() != null)
                        SFPayInterface.instance().getCallbackListener().onCallBack(2, "success");
                } else {
                    if (SFPayInterface.instance().getCallbackListener() != null)
                        SFPayInterface.instance().getCallbackListener().onCallBack(6, memo);
                }
                return;
            }
        } else if (msg.what == 0) {
            // The failure text from the order request is passed on unchanged with code 6.
            if (SFPayInterface.instance().getCallbackListener() != null)
                SFPayInterface.instance().getCallbackListener().onCallBack(6, (String) msg.obj);
        }
    }
}
