/* Stand-in for the vendor video editor SDK (editorsdk2): the decoder's external texture, no native engine. */
package com.kwai.video.editorsdk2.mediacodec;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

/** One external (OES) texture of the given size that a SurfaceTexture latches decoded frames into. */
public class GlTextureHelper {
    private final int width;
    private final int height;
    private final float[] transform = new float[16];
    private int textureId;

    public GlTextureHelper(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setup() {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("setup " + width + "x" + height);
    }

    public int getTextureId() {
        return textureId;
    }

    /** Reads the latched frame's transform; the frame stays in the external texture for the caller. */
    public void drawFrame(SurfaceTexture surfaceTexture) {
        surfaceTexture.getTransformMatrix(transform);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        checkGlError("drawFrame");
    }

    public void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            EditorSdkLogger.e(op + ": glError " + error);
        }
    }

    public void release() {
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
            textureId = 0;
        }
    }
}
