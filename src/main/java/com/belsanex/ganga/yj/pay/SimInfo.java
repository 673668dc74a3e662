package com.belsanex.ganga.yj.pay;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM facts of the web pay request. Only the first slot is read; its subscriber id and serial stay
 * empty without the phone-state permission.
 */
public final class SimInfo {
	private static int state;
	private static String subscriberId = "";
	private static String serial = "";
	private static boolean read;

	/** Reads the first slot again. */
	public static void refresh() {
		// Set first so a failing read is not retried on every call.
		read = true;
		// Reset before reading so an exception leaves the state unknown; the strings keep their
		// earlier values.
		state = TelephonyManager.SIM_STATE_UNKNOWN;
		try {
			TelephonyManager telephony = (TelephonyManager) PayEnv.context.getSystemService(Context.TELEPHONY_SERVICE);
			state = telephony.getSimState();
			subscriberId = telephony.getSubscriberId();
			serial = telephony.getSimSerialNumber();
		} catch (Exception e) {
			Logger.log("sim info: " + e);
		}
	}

	/** TelephonyManager's SIM state; 5 is ready. Slots other than the first are never ready. */
	public static int getState(int slot) {
		if (!read) {
			refresh();
		}
		return slot == 0 ? state : TelephonyManager.SIM_STATE_UNKNOWN;
	}

	public static String getSubscriberId(int slot) {
		// The slot is ignored; every slot reports the first one's id.
		return subscriberId == null ? "" : subscriberId;
	}

	public static String getSimSerial(int slot) {
		return serial == null ? "" : serial;
	}
}
