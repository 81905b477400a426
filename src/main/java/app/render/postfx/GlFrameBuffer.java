package app.render.postfx;

import android.opengl.GLES20;

import com.kwai.avee.lwjgl.LWJGLException;

import app.gl.GlLog;
import app.gl.buffer.FrameBuffer;

public class GlFrameBuffer extends FrameBuffer {
    public GlFrameBuffer(GlTexture glTexture, boolean depth) throws LWJGLException {
        super(glTexture, depth);
    }

    /**
     * Texture of width x height with the given filter and wrap, then a framebuffer on it. Returns
     * null if the texture is invalid (released first) or if building the framebuffer throws.
     */
    public static GlFrameBuffer createFrameBuffer(int width, int height, int filter, int wrap, boolean mipmap) {
        GlTexture ifValid = new GlTexture(width, height, filter, wrap, mipmap).getIfValid();
        if (ifValid == null) {
            return null;
        }
        try {
            return new GlFrameBuffer(ifValid, true);
        } catch (Exception e) {
            GlLog.error("exception " + e.getMessage());
            return null;
        }
    }

    @Override
    public void unbind() {
        if (!isValid()) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Releases an invalid buffer and returns null, so callers test for null.
     */
    public GlFrameBuffer getIfValid() {
        if (!isValid()) {
            release();
            GlLog.error("FrameBuffer is not valid");
            return null;
        }
        return this;
    }

    public boolean isValid() {
        return framebufferId != 0;
    }

    @Override
    public void bind() {
        // Id 0 would select the screen, so an invalid buffer returns instead.
        if (!isValid()) {
            return;
        }
        // The viewport is set to this buffer's size so drawing fills it.
        GLES20.glViewport(0, 0, getWidth(), getHeight());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    }
}
