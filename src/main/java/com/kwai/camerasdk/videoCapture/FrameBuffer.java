/*
 * Wraps a ByteBuffer holding frame pixels as a poolable object, so pooled frames can reuse their
 * storage. reset rewinds it for reuse, and getByteArray gives its bytes as an array.
 */
package com.kwai.camerasdk.videoCapture;

import androidx.annotation.Keep;

import app.pool.ObjectPool;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@Keep
public class FrameBuffer extends ObjectPool.Poolable {
  public ByteBuffer byteBuffer;

  public FrameBuffer(ByteBuffer byteBuffer) {
    this.byteBuffer = byteBuffer;
  }

  public FrameBuffer(int size) {
    byteBuffer = ByteBuffer.allocateDirect(size);
    if (byteBuffer == null) {
      byteBuffer = ByteBuffer.allocate(size);
    }
  }

  /**
   * Writes at the current position and advances it; more bytes than remain throw
   * BufferOverflowException.
   */
  public FrameBuffer put(byte[] bytes) {
    byteBuffer.put(bytes);
    return this;
  }

  /**
   * A heap buffer returns its whole backing array, shared and not copied; a direct buffer is
   * copied from 0 to its limit, and its position is left at 0.
   */
  public byte[] getByteArray() {
    if (!byteBuffer.isDirect()) {
      return byteBuffer.array();
    }
    byteBuffer.position(0);

    byte[] byteArray = new byte[byteBuffer.remaining()];
    byteBuffer.get(byteArray);
    byteBuffer.position(0);
    return byteArray;
  }

  public boolean isDirect() {
    return byteBuffer.isDirect();
  }

  /**
   * Only the position is rewound; limit and contents stay as they were.
   */
  public void reset() {
    byteBuffer.position(0);
  }
}
