/*
 * Creates textures with linear filtering and edge clamping. Each method leaves the new texture
 * bound to its target and returns its GL name.
 */
package media.cge.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/** Creates the GL textures a player draws through: the decoder's external texture and a blank RGBA target. */
public final class TextureFactory {

  public static int createExternalTexture() {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
    // External textures are sampled through GL_TEXTURE_EXTERNAL_OES, so the parameters must be set
    // on that target and not on GL_TEXTURE_2D.
    setLinearClamp(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
    return textures[0];
  }

  public static int createTexture(int width, int height) {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
    setLinearClamp(GLES20.GL_TEXTURE_2D);
    // Passing null data allocates width × height RGBA storage, 4 bytes per pixel, with no initial
    // contents; this texture can then be attached to a framebuffer as a draw target.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
    return textures[0];
  }

  private static void setLinearClamp(int target) {
    GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
  }
}
