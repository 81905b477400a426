/*
 * VertexBuffer subclass that passes count and attributes up and reports the room left in its
 * buffer.
 */
package app.render.postfx;

import app.gl.base.impl.VertexAttribute;
import app.gl.base.impl.VertexBuffer;

public class GlVertexBuffer extends VertexBuffer {

    public void onCleared() {
    }

    public GlVertexBuffer(int vertexCount, VertexAttribute... attributes) {
        super(vertexCount, attributes);
    }

    public int getRemaining() {
        return this.buffer.remaining();
    }
}
