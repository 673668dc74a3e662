package com.belsanex.ganga.yj.pay;

import android.content.DialogInterface;

import com.belsanex.ganga.base.SFPayInterface;

/** After the plugin install prompt the payment has not been made: it fails and the screen ends. */
final class InstallDialogDismissListener implements DialogInterface.OnDismissListener {
	private final UnionPayActivity activity;

	InstallDialogDismissListener(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The listener may be unset; the screen still finishes. Code 6 reports the missing
		// UnionPay plugin.
		if (SFPayInterface.instance().getCallbackListener() != null) {
			SFPayInterface.instance().getCallbackListener().onCallBack(6, "银联支付控件未安装");
		}
		activity.finish();
	}
}
