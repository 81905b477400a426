/*
 * Sizes one direct, native-order float buffer to hold vertexCount interleaved vertices. Each
 * vertex takes stride floats, and stride is the sum of the attributes' component counts.
 */
package app.gl.base.impl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Client-side storage for up to a number of interleaved vertices of the given attributes. */
public class VertexBuffer {
  public final VertexAttribute[] attributes;
  public final int stride;
  public final FloatBuffer buffer;

  public VertexBuffer(int vertexCount, VertexAttribute... attributes) {
    this.attributes = attributes;
    int floats = 0;
    for (VertexAttribute attribute : attributes) {
      floats += attribute.components;
    }
    this.stride = floats;
    // The buffer takes vertexCount × stride × 4 bytes. For example, position 3 plus uv 2 gives
    // stride 5, so 100 vertices take 2000 bytes.
    this.buffer = ByteBuffer.allocateDirect(vertexCount * floats * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer();
  }

  public void clear() {
    // Resets position and limit but keeps the stored floats; onCleared then lets a subclass react.
    buffer.clear();
    onCleared();
  }

  public void onCleared() {
  }
}
