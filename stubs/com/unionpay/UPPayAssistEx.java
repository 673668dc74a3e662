package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

/**
 * Stand-in for the UnionPay payment SDK's UPPayAssistEx: called members only. The plugin app is
 * missing until installUPPayPlugin is called or a test says it is there; a payment opens the
 * stand-in PayActivity, which answers with the result.
 */
public class UPPayAssistEx {
	/** Whether the UnionPay plugin app is installed. */
	public static volatile boolean installed;

	/** 0 when the plugin takes the payment, -1 when it is not installed. */
	public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
		if (!installed) {
			return -1;
		}
		((Activity) context).startActivityForResult(intent(context, PayActivity.class, tn, mode), 10);
		return 0;
	}

	public static void installUPPayPlugin(Context context) {
		// Installs at once here; UnionPay's starts an install the user must finish.
		installed = true;
	}

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn,
			String mode) {
		activity.startActivityForResult(intent(activity, payActivity, tn, mode), 10);
	}

	private static Intent intent(Context context, Class<?> payActivity, String tn, String mode) {
		return new Intent(context, payActivity).putExtra("tn", tn).putExtra("mode", mode);
	}
}
