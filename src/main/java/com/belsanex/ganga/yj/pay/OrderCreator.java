/*
 * Creates a payment order on the server while a non-cancelable progress dialog is shown.
 * startCreateOrder encodes a header part and a PayCallbackRequest part and encrypts the body. It
 * then submits the body through RequestExecutor, which writes the reply into buffer and reports
 * states to onStateChanged on the main handler. On Finished, the reply is decrypted and decoded as
 * item type 3 into an SFOrder. Each outcome ends in afterSuccess or afterFailed, which close the
 * dialog and forward to the caller's DoAfter.
 */
package com.belsanex.ganga.yj.pay;

import android.app.ProgressDialog;
import android.content.Context;

import com.belsanex.ganga.base.DoAfter;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOrder;
import com.belsanex.ganga.ui.usercenter.ByteWriter;
import com.belsanex.ganga.ui.usercenter.RequestExecutor;
import com.belsanex.ganga.ui.usercenter.RequestOptions;
import com.belsanex.ganga.ui.usercenter.StateListener;
import com.belsanex.ganga.ui.usercenter.TaskState;

public final class OrderCreator implements DoAfter, StateListener {
    private RequestExecutor session = new RequestExecutor();
    private DoAfter callback;
    private ByteWriter buffer = new ByteWriter();
    private ProgressDialog dialog;

    /**
     * Must run before any state callback arrives, since afterFailed and afterSuccess use the
     * dialog and callback set here.
     */
    public final void startCreateOrder(Context c, DoAfter callback, PayInfo config, String eno, String m) {
        dialog = new ProgressDialog(c);
        dialog.setCancelable(false);
        dialog.setMessage("正在产生订单号");
        dialog.show();
        this.callback = callback;
        try {
            RequestEncoder requestEncoder = new RequestEncoder(true);
            requestEncoder.addPart(new HeaderField());
            requestEncoder.addPart(new PayCallbackRequest(config, eno, m));
            byte[] body = requestEncoder.encode();
            // The key argument 7 must match the one passed to decrypt in onStateChanged, or the
            // reply cannot be read.
            body = ByteCipher.encrypt(body, 7, IUtils.getRandom());
            RequestOptions request = new RequestOptions(new String(IUtils.REQUEST_SERVER_URL), buffer, this,
                    IUtils.getMainHandler());
            request.put(RequestOptions.BODY, body);
            // A null return from submit means the request was not queued; like any exception
            // above, it falls through to afterFailed.
            if (session.submit(request, true) != null)
                return;
        } catch (Exception e) {
        }
        afterFailed("", null);

    }

    @Override
    public final void afterFailed(String message, Exception e) {
        dialog.dismiss();
        dialog = null;
        callback.afterFailed(message, e);
    }

    @Override
    public final void onStateChanged(TaskState state) {
        // Started only reports progress, and any state other than the three failure states and
        // Finished is also ignored.
        if (state == TaskState.Started)
            return;
        if (state == TaskState.Canceled || state == TaskState.Error || state == TaskState.Stopped) {
            afterFailed("", null);
            return;
        }
        if (state != TaskState.Finished)
            return;
        try {
            byte[] buf = ByteCipher.decrypt(buffer.toByteArray(), 7);

            ResponseDecoder d = new ResponseDecoder(true);
            d.registerParser(3, new OrderParser());
            ParsedItems items = d.decode(buf);
            if (items == null) {
                afterFailed("", null);
                return;
            }
            OrderItem data = (OrderItem) items.get(3);
            if (data == null || data.toSFOrder() == null) {
                afterFailed("", null);
                Logger.log("SFOrderCreator fail");
            } else {
                afterSuccess(data.toSFOrder());
                Logger.log("SFOrderCreator success");
            }
        } catch (Throwable e) {
            afterFailed("", null);
        }
    }

    @Override
    public final void afterSuccess(SFOrder orderInfo) {
        dialog.dismiss();
        dialog = null;
        callback.afterSuccess(orderInfo);
    }
}
