package com.belsanex.ganga.yj.pay;

public final class PayReply extends ProtoMessage {
	public PayReply(int type, Payload request) {
		super(type);
		payload().write(request.toBytes());
	}
	
	@Override
	public final void reset() {
		
	}
}
