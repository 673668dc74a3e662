package com.belsanex.ganga.yj.pay;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The operator (MCC and MNC) of the first SIM. */
public final class SimOperatorInfo {
	/**
	 * The slot is ignored; PayEnv.init must have run first.
	 */
	public static String getOperator(int slot) {
		String operator = ((TelephonyManager) PayEnv.context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		return operator == null ? "" : operator;
	}
}
