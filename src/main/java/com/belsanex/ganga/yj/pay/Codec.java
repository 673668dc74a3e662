/*
 * Base for type-tagged encoders: writeTo writes the type, then a length, into a Payload, while
 * encode and reset do nothing by default.
 */
package com.belsanex.ganga.yj.pay;

public abstract class Codec {
	private int					type;

	public Codec() {
	}

	public Codec(final int type) {
		this.type	= type;
	}

	public final void writeTo(final Payload message, int length) {
		message.writeType(type);
		message.writeValue(length);
	}

	public void encode(final Payload message) {
	}

	public void reset() {
	}
}
