package com.belsanex.ganga.yj.pay;

import android.app.ProgressDialog;
import android.content.Context;

import com.belsanex.ganga.base.DoAfter;
import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.base.PayInfo;
import com.belsanex.ganga.base.SFOrder;

public final class OrderCreator implements DoAfter, RequestListener {
    private Session session = new Session();
    private DoAfter callback;
    private Payload buffer = new Payload();
    private ProgressDialog dialog;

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
            body = ByteCipher.encrypt(body, 7, IUtils.getRandom());
            HttpRequest request = new HttpRequest(new String(ServerConfig.serverUrlBytes), buffer, this,
                    IUtils.getMainHandler());
            request.open(HttpRequest.METHOD_POST, body);
            if (session.send(request, true) != null)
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
    public final void onStateChanged(RequestState state) {
        if (state == RequestState.Started)
            return;
        if (state == RequestState.Canceled || state == RequestState.Error || state == RequestState.Stopped) {
            afterFailed("", null);
            return;
        }
        if (state != RequestState.Finished)
            return;
        try {
            byte[] buf = ByteCipher.decrypt(buffer.toBytes(), 7);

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
