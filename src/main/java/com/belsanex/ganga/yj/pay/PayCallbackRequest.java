package com.belsanex.ganga.yj.pay;

import com.belsanex.cn.ganga.base.PayInfo;

/**
 * The order request: product, price in fen, count, the game's callback URL and info, then eno and
 * m, each string UTF-8 after a u16 length.
 */
public final class PayCallbackRequest extends ProtoMessage {
	public PayCallbackRequest(PayInfo config, String eno, String m) {
		super(PayCodes.REQUEST_ORDER);
		Payload body = payload();
		body.writeUtf8(config.productName, 2);
		// Price and count are four-byte values; a null string is sent as empty, with length 0.
		body.writeU32(config.price);
		body.writeU32(config.count);
		body.writeUtf8(config.callbackUrl, 2);
		body.writeUtf8(config.callbackInfo, 2);
		body.writeUtf8(eno, 2);
		body.writeUtf8(m, 2);
	}
}
