/*
 * Decoded item that holds its bytes as a Payload; PayloadItemParser creates it and fills body.
 */
package com.belsanex.ganga.yj.pay;

public final class PayloadItem extends Item {
	public Payload	body;

	public PayloadItem(int type) {
		super(type);
	}
}
