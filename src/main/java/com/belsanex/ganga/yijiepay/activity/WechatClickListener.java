/*
 * Starts a payment from the wechat tab. On each click the yuan amount in that tab's price field is
 * converted to fen; a zero or negative result only shows a toast, and a positive one goes to
 * SFOnlinePayHelper.pay with the activity's description, user, callback values and payListener.
 */
package com.belsanex.ganga.yijiepay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belsanex.ganga.base.SFOnlinePayHelper;
import com.belsanex.ganga.yj.gangapay.NoDoubleClickListener;

import java.util.HashMap;
import java.util.Map;

class WechatClickListener extends NoDoubleClickListener {

    private final EditText priceView;
    final YijieRechargeActivity activity;

    WechatClickListener(YijieRechargeActivity activity, EditText priceView){
        this.activity = activity;
        this.priceView = priceView;
    }

    @Override
    public void onNoDoubleClick(View v) {
        float fPrice;
        try {
            fPrice = Float.parseFloat(priceView.getText().toString());//输入金额单位为元
        } catch (NumberFormatException ex) {
            // Text that does not parse, empty included, counts as 0 and ends in the toast.
            fPrice = 0;
        }
        // Rounds to the nearest fen, so 2.10 yuan is 210 fen. Below half a fen, such as 0.004 yuan,
        // it becomes 0 fen and is refused.
        int price = Math.round(fPrice * 100);
        if (price <= 0) {
            Toast.makeText(activity, "支付金额需要大于0", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, Object> customParam = new HashMap<String, Object>();
            customParam.put("@CHARGE", price);
            customParam.put("@DESC", activity.productDesc);
            // The activity shows this tab for bit 4 or 0x80, and bit 4 wins when both are set, so
            // payType 0x84 gives 4 and 0x80 alone gives 128.
            customParam.put("@TYPE", ((activity.payType&4) != 0) ? 4 : 128);
            customParam.put("@USERID", activity.userId);
            customParam.put("@APPUSER", activity.appUser);
            customParam.put("@CALLBACKINFO", activity.callbackInfo);
            customParam.put("@CALLBACKURL", activity.callbackUrl);
            SFOnlinePayHelper.pay(activity, "0", activity.payListener,null, customParam);
        }
    }
}
