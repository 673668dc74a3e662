package com.belsanex.ganga.yj.pay;

public final class Request extends Item {
	public Payload	body;

	public Request(int type) {
		super(type);
	}
}
