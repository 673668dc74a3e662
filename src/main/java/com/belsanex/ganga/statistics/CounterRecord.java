/*
 * Typed field with id 4; encode writes the encodeTyped header for 4, then count as an int.
 */
package com.belsanex.ganga.statistics;

import com.belsanex.ganga.ui.usercenter.ByteWriter;
import com.belsanex.ganga.ui.usercenter.TypedField;

public final class CounterRecord extends TypedField
{
	public int count = 0;
	
	public CounterRecord() {
		super(4);
	}

	@Override
	public final void encode(ByteWriter writer) {
		encodeTyped(writer, 4);
		writer.writeInt(count);
	}

}
