/*
 * Parser that loads a byte range into a new Payload and returns it as a PayloadItem of the type
 * given at construction.
 */
package com.belsanex.ganga.yj.pay;

public final class PayloadItemParser implements Parser {
	private int	type;

	public PayloadItemParser(int type) {
		this.type	= type;
	}

	@Override
	public final Item parse(final byte[] r, final int offset,
			final int length) {
		PayloadItem wrap = new PayloadItem(type);
		wrap.body = new Payload();
		wrap.body.load(r, offset, length);
		return wrap;
	}
}
