package com.belsanex.ganga.yj.pay;

/** A request part whose body is written into its payload. */
public abstract class ProtoMessage extends Codec {
	private Payload payload;

	public ProtoMessage(int type) {
		super(type);
	}

	public final Payload payload() {
		if (payload == null) {
			payload = new Payload();
		}
		return payload;
	}

	@Override
	public void encode(Payload message) {
		// The header's length is the body's byte count, so the body must be complete before
		// encoding.
		writeTo(message, payload().length());
		message.write(payload().toByteArray());
	}
}
