/*
 * Handles the server reply to an Alipay order-id request. On a zero result code it builds the
 * order string for that id, signs it with the RSA private key and runs the payment on a new thread
 * through AlipayRunnable. Every other outcome posts message code 0 with a failure text to the
 * AlipayCharge handler.
 */
package com.belsanex.ganga.yj.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.belsanex.ganga.base.AlipayConfig;
import com.belsanex.ganga.utils.IHttpListener;
import com.belsanex.ganga.utils.PacketReader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class OrderResponseListener implements IHttpListener {
    AlipayCharge owner;
    private final PayTask payTask;

    public OrderResponseListener(AlipayCharge owner, PayTask aPayTask) {
        this.owner = owner;
        this.payTask = aPayTask;
    }

    @Override
    public final void response(boolean success, PacketReader reader, String errMsg) {
        Logger.log("aplipay APLIPAY_GET_ORDERID_RESP: #response:" + success);
        if (success) {
            int resultcode = reader.readU8();
            // Field order matters: a one-byte result code, then the order id with a two-byte
            // length prefix.
            String orderid = reader.readUTF8AsStringWithLength(2);
            Logger.log("aplipay APLIPAY_GET_ORDERID_RESP: #resultcode=" + resultcode + " #orderid=" + orderid);

            if (resultcode == 0) {
                String info = owner.buildOrderInfo(orderid);
                String sign = AlipayCharge.sign(info, AlipayConfig.RSA_PRIVATE);
                if (sign != null) {
                    try {
                        // If URL encoding throws, the raw signature is appended instead.
                        sign = URLEncoder.encode(sign, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The encoded signature and its type are appended as quoted key-value pairs
                    // after the order fields.
                    info = info + "&sign=\"" + sign + "\"" + "&sign_type=\"RSA\"";
                    new Thread(new AlipayRunnable(this, payTask, info)).start();
                    return;
                }
            }
        }

        Message resultMsg = new Message();
        resultMsg.what = 0;
        resultMsg.obj = "支付宝订单请求失败";
        owner.handler.sendMessage(resultMsg);
    }
}
