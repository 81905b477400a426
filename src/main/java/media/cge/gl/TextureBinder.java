/*
 * Wraps one GL framebuffer, created in the constructor and deleted by release; both need a current
 * GL context.
 */
package media.cge.gl;

import android.opengl.GLES20;

/** A framebuffer that draws into one attached texture. */
public class TextureBinder {
  private final int[] framebuffer = new int[1];

  public TextureBinder() {
    GLES20.glGenFramebuffers(1, framebuffer, 0);
  }

  public void bind() {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
  }

  public void attachTexture(int texture) {
    // Binding first makes the attachment apply to this framebuffer. It also stays bound, so later
    // draws go into the texture.
    bind();
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        GLES20.GL_TEXTURE_2D, texture, 0);
  }

  public void release() {
    GLES20.glDeleteFramebuffers(1, framebuffer, 0);
  }
}
