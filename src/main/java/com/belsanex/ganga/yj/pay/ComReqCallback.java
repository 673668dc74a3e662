package com.belsanex.ganga.yj.pay;

import android.os.Message;

import com.belsanex.ganga.utils.IHttpListener;
import com.belsanex.ganga.utils.PacketReader;

/** The UnionPay TN reply (u8 result, u16 length and UTF-8 TN), handed to the pay screen. */
final class ComReqCallback implements IHttpListener {
	private final UnionPayActivity activity;

	ComReqCallback(UnionPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void response(boolean success, PacketReader data, String info) {
		Message message = new Message();
		// The TN is read only after a zero result; what 1 carries the TN, what 0 the failure text.
		if (success && data.readU8() == 0) {
			message.what = 1;
			message.obj = data.readUTF8AsStringWithLength(2);
		} else {
			message.what = 0;
			message.obj = "银联订单请求失败";
		}
		activity.mHandler.sendMessage(message);
	}
}
