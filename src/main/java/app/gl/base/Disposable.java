/*
 * Holds a texture name and its size, and every call acts on the GL context current on the calling
 * thread. The parameter methods act on whatever texture is bound to the target, so bind must come
 * first; uploadBuffer binds by itself. An id of 0 means no texture.
 */
package app.gl.base;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/** A 2D texture object of the GL context; release frees it once. */
public class Disposable {
  public int textureId;
  public int width;
  public int height;

  public int getTarget() {
    return GLES20.GL_TEXTURE_2D;
  }

  public boolean isValid() {
    return textureId != 0;
  }

  public void bind() {
    GLES20.glBindTexture(getTarget(), textureId);
  }

  public void prepareUpload() {
    // Alignment 1 lets rows of any byte width upload without padding, for example a 3-byte RGB row
    // of odd width.
    GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
  }

  public void setFilter(int filter) {
    setFilter(filter, filter);
  }

  public void setFilter(int minFilter, int magFilter) {
    GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
    GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_MAG_FILTER, magFilter);
  }

  public void setWrap(int wrap) {
    GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_WRAP_S, wrap);
    GLES20.glTexParameteri(getTarget(), GLES20.GL_TEXTURE_WRAP_T, wrap);
  }

  public void uploadBuffer(int format, ByteBuffer buffer) {
    bind();
    prepareUpload();
    GLES20.glTexImage2D(getTarget(), 0, format, width, height, 0, format,
        GLES20.GL_UNSIGNED_BYTE, buffer);
  }

  public void release() {
    if (textureId != 0) {
      GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
      textureId = 0;
    }
  }
}
