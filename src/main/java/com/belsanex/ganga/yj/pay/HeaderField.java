package com.belsanex.ganga.yj.pay;

import com.belsanex.ganga.base.IUtils;

/** First part of an order request: the game's app id and channel id. */
public final class HeaderField extends ProtoMessage {
	public static final int TYPE = 1;

	public HeaderField() {
		super(TYPE);
		// App id before channel id, each as four bytes.
		payload().writeU32(IUtils.getMiddleAppid());
		payload().writeU32(IUtils.getMiddleChannelId());
	}
}
