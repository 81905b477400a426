/*
 * Draws a GL external texture, such as a video decoder's output, over the whole viewport.
 * RendererFactory compiles the two shader sources returned here, links them and passes the program
 * to the constructor. renderTexture then draws with whatever flip factors setFlipScale last
 * stored. Every method issues GLES calls, so each needs a current GL context on the calling
 * thread.
 */
package media.cge.gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws an external (decoder) texture over the whole viewport, scaled by a flip factor per axis. */
public class Renderer {
  /**
   * Maps a clip-space corner to a texture coordinate. With flipScale (1, 1), corner (-1, -1) gives
   * (0, 0) and (1, 1) gives (1, 1). With flipY = -1, (-1, -1) gives (0, 1), which mirrors the
   * image vertically.
   */
  private static final String VERTEX_SHADER =
      "attribute vec2 vPosition;\n"
          + "varying vec2 texCoord;\n"
          + "uniform vec2 flipScale;\n"
          + "void main() {\n"
          + "  gl_Position = vec4(vPosition, 0.0, 1.0);\n"
          + "  texCoord = flipScale * vPosition / 2.0 + 0.5;\n"
          + "}";
  private static final String FRAGMENT_SHADER =
      "#extension GL_OES_EGL_image_external : require\n"
          + "precision mediump float;\n"
          + "varying vec2 texCoord;\n"
          + "uniform samplerExternalOES inputTexture;\n"
          + "void main() {\n"
          + "  gl_FragColor = texture2D(inputTexture, texCoord);\n"
          + "}";
  /**
   * The four clip-space corners in counter-clockwise order; renderTexture draws them as a triangle
   * fan, which makes two triangles.
   */
  private static final float[] VERTICES = {-1f, -1f, 1f, -1f, 1f, 1f, -1f, 1f};

  private final int program;
  private final FloatBuffer vertices;
  private float flipX = 1f;
  private float flipY = 1f;

  Renderer(int program) {
    this.program = program;
    // A direct buffer in native order with 4 bytes per float, because GL reads the vertices
    // straight from its memory. position(0) rewinds after put, so drawing starts at the first
    // vertex.
    vertices = ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    vertices.put(VERTICES).position(0);
  }

  public void setFlipScale(float x, float y) {
    flipX = x;
    flipY = y;
  }

  public void renderTexture(int texture) {
    GLES20.glUseProgram(program);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputTexture"), 0);
    GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "flipScale"), flipX, flipY);
    int position = GLES20.glGetAttribLocation(program, "vPosition");
    GLES20.glEnableVertexAttribArray(position);
    // Two floats per vertex, tightly packed (stride 0).
    GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
  }

  public void release() {
    GLES20.glDeleteProgram(program);
  }

  static String vertexShader() {
    return VERTEX_SHADER;
  }

  static String fragmentShader() {
    return FRAGMENT_SHADER;
  }
}
