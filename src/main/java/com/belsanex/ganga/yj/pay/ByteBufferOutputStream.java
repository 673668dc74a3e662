/*
 * Adapts a ByteBuffer to OutputStream so that stream writers append at the buffer's position. A
 * write past capacity throws ByteBuffer's BufferOverflowException, and close leaves the buffer
 * usable.
 */
package com.belsanex.ganga.yj.pay;

import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class ByteBufferOutputStream extends OutputStream {
  private ByteBuffer	buffer;

  public ByteBufferOutputStream(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  public final void write(int value) {
    buffer.put((byte) value);
  }

  public final void write(byte[] values) {
    buffer.put(values);
  }

  public final void write(byte[] values, int offset, int length) {
    buffer.put(values, offset, length);
  }

  /**
   * Do nothing.
   */
  public final void close() {
  }
}
