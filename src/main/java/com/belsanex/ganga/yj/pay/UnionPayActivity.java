/*
 * Runs a UnionPay payment as an activity. onCreate stores the payment details from the intent
 * extras and calls pay, whose run sends the version, mode and merchant id to the server to obtain
 * a transaction number. handleMessage, the callback of mHandler, starts the payment plugin for
 * code 1 and reports failure and finishes for code 0. The plugin's outcome arrives in
 * onActivityResult, which maps it to a callback code and finishes the activity.
 */
package com.belsanex.ganga.yj.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belsanex.ganga.base.SFPayInterface;
import com.belsanex.ganga.base.UnionPayConfig;
import com.belsanex.ganga.utils.ComReq;
import com.belsanex.ganga.utils.PacketWriter;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

/**
 * <p/>
 * 银联支付父类Activity
 */
public abstract class UnionPayActivity extends Activity implements Handler.Callback, Runnable {
    /**
     * These are the startPay return values: doStartUnionPayPlugin shows the install prompt for 2
     * or -1.
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;
    public static final int PLUGIN_VALID = 0;

    /**
     * 保存返回信息的Handler
     */
    Handler mHandler = null;

    /**
     * 加载过度对话框
     */
    private ProgressDialog mLoadingDialog = null;
    /**
     * 充值类型
     */
    private int rechargeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 16, which has bit 0x10 set and so selects the installed-plugin path in
        // doStartUnionPayPlugin.
        rechargeType = intent.getIntExtra("@TYPE", 16);

        PayInfo.save(
                intent.getStringExtra("@DESC"),
                intent.getIntExtra("@CHARGE", 0),
                intent.getStringExtra("@USERID"),
                intent.getStringExtra("@APPUSER"),
                intent.getStringExtra("@CALLBACKINFO"),
                intent.getStringExtra("@CALLBACKURL"));
        mHandler = new Handler(this);
        pay();
    }

    /**
     * 在UI线程中向服务端获取银联流水号TN
     */
    public void pay() {
        // Called from onCreate, which is already on the UI thread, so runOnUiThread executes run
        // at once rather than queueing it.
        runOnUiThread(this);
    }

    /**
     * @see android.os.Handler.Callback#handleMessage(Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        if ((mLoadingDialog != null) && (mLoadingDialog.isShowing())) {
            mLoadingDialog.dismiss();
        }

        if (msg.what == 1) {
            String tn = (String) msg.obj;
            doStartUnionPayPlugin(this, tn, UnionPayConfig.mode);
        } else if (msg.what == 0) {
            String result = (String) msg.obj;
            if (SFPayInterface.instance().getCallbackListener() != null)
                SFPayInterface.instance().getCallbackListener().onCallBack(6, result);
            finish();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * 开启银联插件支付
     *
     * @param activity 调用支付类Activity
     * @param tn       获取到的流水号TN
     * @param upmpMode 银联模式
     */
    public void doStartUnionPayPlugin(Activity activity, String tn, String upmpMode) {
        // Example: rechargeType 16 gives 16 & 0x10 = 16 and uses the installed plugin; 8 gives 0
        // and starts the bundled payment activity through startPayByJAR.
        if ((rechargeType & 0x10) != 0) {
            int ret = UPPayAssistEx.startPay(this, null, null, tn, upmpMode);
            if (ret == 2 || ret == -1) {
                Logger.log("uppay plugin not found or need upgrade!!!");
                // 未安装或需升级则弹出对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                // The negative button carries the confirm label and installs the plugin; the
                // positive button carries the cancel label and only dismisses.
                builder.setNegativeButton("确定", new InstallPluginClickListener(this));
                builder.setPositiveButton("取消", new CancelClickListener());
                AlertDialog mAlertDialog = builder.create();
                // Either button dismisses the dialog, so this listener runs after both.
                mAlertDialog.setOnDismissListener(new InstallDialogDismissListener(this));
                mAlertDialog.setCanceledOnTouchOutside(false);
                mAlertDialog.show();
            }
        } else {
            Logger.log("uppay startPayByJAR");
            UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, upmpMode);
        }
    }

    /**
     * 获得TN
     */
    @Override
    public void run() {
        PacketWriter pw = new PacketWriter();

        // Each field is UTF-8 with a two-byte length prefix, in the order version, mode, merchant
        // id.
        pw.writeUTF8WithLength("5.0.0", 2);
        pw.writeUTF8WithLength(UnionPayConfig.mode, 2);
        pw.writeUTF8WithLength(UnionPayConfig.merchantId, 2);

        ComReq comReq = new ComReq();

        // REQUEST_UNION_PAY and REQUEST_PAY_INFO (11 and 12) select the command, and
        // ComReqCallback receives the reply for this activity.
        comReq.request(UnionPayActivity.this, pw, PayCodes.REQUEST_UNION_PAY, PayCodes.REQUEST_PAY_INFO, new ComReqCallback(this));

    }

    /**
     * 重写onActivityResult方法，获取返回信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent leaves the activity open and reports nothing.
        if (intent != null) {
            String msg = "";
            String result = intent.getExtras().getString("pay_result");
            // success maps to callback code 2, fail to 6 and cancel to 5; any other value reports
            // nothing, but the activity still finishes.
            if (result.equalsIgnoreCase("success")) {
                msg = "支付成功！";
                if (SFPayInterface.instance().getCallbackListener() != null)
                    SFPayInterface.instance().getCallbackListener().onCallBack(2, "支付成功！");
            } else if (result.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
                if (SFPayInterface.instance().getCallbackListener() != null)
                    SFPayInterface.instance().getCallbackListener().onCallBack(6, "支付失败！");

            } else if (result.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
                if (SFPayInterface.instance().getCallbackListener() != null)
                    SFPayInterface.instance().getCallbackListener().onCallBack(5, "用户取消了支付");
            }
            Logger.log("uppay resultCode=" + resultCode + "  msg=" + msg);
            finish();
        }

    }
}
