package com.belsanex.ganga.yj.pay;

/** Parses the order reply: u8 result, u16 length and UTF-8 order id. */
public final class OrderParser implements Parser {
	@Override
	public Item parse(byte[] r, int offset, int length) {
		OrderItem item = new OrderItem(3);
		BufferReader reader = new BufferReader(r, offset, length);
		item.result = reader.readU8();
		item.orderId = reader.readPrefixedString(-1, 2);
		// A short or cut reply marks the whole item failed, whatever result was read.
		if (reader.error) {
			item.result = -1;
		}
		return item;
	}
}
