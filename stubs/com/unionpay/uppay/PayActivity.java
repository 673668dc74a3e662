package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the UnionPay payment screen: needs a TN, and answers "pay_result" fail (unpaid)
 * unless a test's own call set it paid (success).
 */
public class PayActivity extends Activity {
	/** Set by a test to have the next payments succeed. */
	public static volatile boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra("tn");
		boolean success = paid && tn != null && tn.length() > 0;
		setResult(RESULT_OK, new Intent().putExtra("pay_result", success ? "success" : "fail"));
		finish();
	}
}
