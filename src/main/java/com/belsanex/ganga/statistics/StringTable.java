/*
 * Packet built with type 5 that holds a growing list of strings. One entry is written up front, so
 * registerName hands out indices from 1, and commit writes the total count into the leading int.
 * Null or empty names are not stored and get 0; a name registered twice is stored twice under two
 * indices.
 */
package com.belsanex.ganga.statistics;

import com.belsanex.ganga.ui.usercenter.BasePacket;
import com.belsanex.ganga.ui.usercenter.ByteWriter;

public final class StringTable extends BasePacket {
    private int nextIndex;

    public StringTable() {
        super(5);

        ByteWriter buffer = getBuffer();
        buffer.writeInt(1);
        buffer.writeString("");
        nextIndex = 1;
    }

    public int registerName(String name) {
        if (name == null || name.length() <= 0) {
            return 0;
        }
        getBuffer().writeString(name);
        int id = nextIndex;
        nextIndex += 1;
        return id;
    }

    public void commit() {
        getBuffer().writeIntAt(this.nextIndex, 0);
    }
}
