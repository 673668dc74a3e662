/*
 * Packet built with type 3 whose first int is a record count. Callers append records and raise
 * pendingCount, then commit writes that count at offset 0.
 */
package com.belsanex.ganga.statistics;

import com.belsanex.ganga.ui.usercenter.BasePacket;
import com.belsanex.ganga.ui.usercenter.ByteWriter;

public final class CounterBuffer extends BasePacket
{
	public int pendingCount;
	
	public CounterBuffer() {
		super(3);
		
		ByteWriter buffer = getBuffer();
		buffer.writeInt(0);
		pendingCount = 0;
	}
	
	public void commit() {
		getBuffer().writeIntAt(pendingCount, 0);
	}
	
}
