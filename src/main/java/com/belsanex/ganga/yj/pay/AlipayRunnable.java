/*
 * Runs the blocking Alipay PayTask.pay call for a signed order string. It forwards the returned
 * result string as message code 1, which PayResultHandler treats as a result to parse, to the
 * handler of the owning listener's AlipayCharge.
 */
package com.belsanex.ganga.yj.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayRunnable implements Runnable {
    private final String orderInfo;
    private final PayTask payTask;
    private OrderResponseListener owner;

    AlipayRunnable(OrderResponseListener owner, PayTask payTask, String orderInfo) {
        this.owner = owner;
        this.payTask = payTask;
        this.orderInfo = orderInfo;
    }


    public final void run() {
        // Blocks until Alipay returns, which is why OrderResponseListener starts this runnable on
        // its own thread.
        String result = payTask.pay(orderInfo);
        Message resultMsg = new Message();
        resultMsg.what = 1;
        resultMsg.obj = result;
        owner.owner.handler.sendMessage(resultMsg);
    }
}
