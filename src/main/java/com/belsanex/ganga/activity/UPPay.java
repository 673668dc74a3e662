/*
 * Activity subclass that passes onCreate to its superclass unchanged.
 */
package com.belsanex.ganga.activity;

import android.os.Bundle;

import com.belsanex.ganga.yj.pay.UnionPayActivity;

public class UPPay extends UnionPayActivity {
	@Override
	protected void onCreate(Bundle stat) {
		super.onCreate(stat);
	}

}
