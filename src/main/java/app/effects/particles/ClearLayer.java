package app.effects.particles;

import android.opengl.GLES20;

import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/** The root group of a preset: clears its target to the clear colour, then draws its layers. */
public class ClearLayer extends LayerGroup {
    public final float[] clearColor = {0f, 0f, 0f, 1f};

    public void setClearColor(float r, float g, float b, float a) {
        clearColor[0] = r;
        clearColor[1] = g;
        clearColor[2] = b;
        clearColor[3] = a;
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        context.setRenderTarget(destination);
        GLES20.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        super.update(context, destination);
    }
}
