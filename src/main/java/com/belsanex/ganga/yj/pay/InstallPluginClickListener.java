/*
 * Dialog button handler that starts installing the UnionPay payment plugin from the given activity
 * and then dismisses the dialog, which in turn fires the dialog's dismiss listener.
 */
package com.belsanex.ganga.yj.pay;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

final class InstallPluginClickListener implements DialogInterface.OnClickListener {
    private UnionPayActivity activity;

    InstallPluginClickListener(UnionPayActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件
     *
     * @param dialog 当前Dialog
     * @param which  选择项
     */
    public final void onClick(DialogInterface dialog, int which) {
        UPPayAssistEx.installUPPayPlugin(activity);
        dialog.dismiss();
    }
}
