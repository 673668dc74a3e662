/*
 * A ProtoMessage whose payload holds a copy of another Payload's bytes; its reset does nothing.
 */
package com.belsanex.ganga.yj.pay;

public final class CommandMessage extends ProtoMessage {
	public CommandMessage(int type, Payload request) {
		super(type);
		payload().write(request.toBytes());
	}
	
	@Override
	public final void reset() {
		
	}
}
