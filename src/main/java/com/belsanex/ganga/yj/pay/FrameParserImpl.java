package com.belsanex.ganga.yj.pay;

public final class FrameParserImpl implements Parser {
	private int	type;

	public FrameParserImpl(int type) {
		this.type	= type;
	}

	@Override
	public final Item parse(final byte[] r, final int offset,
			final int length) {
		Request wrap = new Request(type);
		wrap.body = new Payload();
		wrap.body.load(r, offset, length);
		return wrap;
	}
}
