/*
 * Builds a GL framebuffer whose colour attachment is the given texture, adds a 16-bit depth
 * renderbuffer of the same size when asked, and checks that the result is complete. The
 * constructor returns with framebuffer 0 bound. bind and unbind switch to this framebuffer and
 * back. release deletes the GL objects, zeroes their ids so isValid turns false, and releases the
 * texture as well. Every call needs a current GL context on the calling thread.
 */
package app.gl.buffer;

import android.opengl.GLES20;

import com.kwai.avee.lwjgl.LWJGLException;

import app.gl.base.Disposable;

/** A GL framebuffer object drawing into one colour texture, with an optional depth buffer. */
public class FrameBuffer {
  public int framebufferId;
  public int depthBufferId;
  public final Disposable texture;

  public FrameBuffer(Disposable texture, boolean depth) throws LWJGLException {
    this.texture = texture;
    int[] ids = new int[1];
    GLES20.glGenFramebuffers(1, ids, 0);
    framebufferId = ids[0];
    // Binding comes first because the attach calls and the status check below act on the bound
    // framebuffer.
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
        texture.getTarget(), texture.textureId, 0);
    if (depth) {
      GLES20.glGenRenderbuffers(1, ids, 0);
      depthBufferId = ids[0];
      GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBufferId);
      GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16,
          texture.width, texture.height);
      GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
          GLES20.GL_RENDERBUFFER, depthBufferId);
    }
    int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    // Status is read before unbinding. On failure, everything made so far, the texture included,
    // is freed before the exception is thrown.
    if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
      release();
      throw new LWJGLException("framebuffer incomplete: " + status);
    }
  }

  public boolean isValid() {
    return framebufferId != 0;
  }

  public Disposable getTexture() {
    return texture;
  }

  public int getWidth() {
    return texture.width;
  }

  public int getHeight() {
    return texture.height;
  }

  public void bind() {
    // The viewport is set to the texture's size, so drawing covers the whole attachment whatever
    // viewport was set before.
    GLES20.glViewport(0, 0, getWidth(), getHeight());
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
  }

  public void unbind() {
    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
  }

  public void release() {
    if (depthBufferId != 0) {
      GLES20.glDeleteRenderbuffers(1, new int[] {depthBufferId}, 0);
      depthBufferId = 0;
    }
    if (framebufferId != 0) {
      GLES20.glDeleteFramebuffers(1, new int[] {framebufferId}, 0);
      framebufferId = 0;
    }
    texture.release();
  }
}
