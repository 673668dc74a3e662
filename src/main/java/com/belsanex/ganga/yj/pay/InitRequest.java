package com.belsanex.ganga.yj.pay;

/**
 * Part of every command request: the payment under way as PayInfo.save recorded it (description,
 * fen, user id, app user, callback info and URL).
 */
public final class InitRequest extends ProtoMessage {
	public static final int TYPE = 5;

	public InitRequest() {
		super(TYPE);
		Payload body = payload();
		// Values are read when the part is built, so save must come first; the charge is a u32
		// between UTF-8 strings.
		body.writeUtf8(PayInfo.desc, 2);
		body.writeU32(PayInfo.charge);
		body.writeUtf8(PayInfo.userId, 2);
		body.writeUtf8(PayInfo.appUser, 2);
		body.writeUtf8(PayInfo.callbackInfo, 2);
		body.writeUtf8(PayInfo.callbackUrl, 2);
	}
}
