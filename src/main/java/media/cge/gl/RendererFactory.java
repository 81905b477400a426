/*
 * Compiles the renderer's vertex and fragment shaders and links them into one program. create
 * returns null if either shader fails to compile or the program fails to link. On success it hands
 * the program to Renderer, which takes ownership and deletes it in release.
 */
package media.cge.gl;

import android.opengl.GLES20;

/** Builds the external-texture renderer; null when its shaders do not compile or link. */
public final class RendererFactory {

  public static Renderer create() {
    int vertex = compile(GLES20.GL_VERTEX_SHADER, Renderer.vertexShader());
    int fragment = compile(GLES20.GL_FRAGMENT_SHADER, Renderer.fragmentShader());
    // compile returns 0 on failure, and 0 is never a valid GL shader name.
    if (vertex == 0 || fragment == 0) {
      return null;
    }
    int program = GLES20.glCreateProgram();
    GLES20.glAttachShader(program, vertex);
    GLES20.glAttachShader(program, fragment);
    GLES20.glLinkProgram(program);
    // The shaders are still attached, so GL only marks them for deletion here; they are freed
    // together with the program.
    GLES20.glDeleteShader(vertex);
    GLES20.glDeleteShader(fragment);
    int[] linked = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
    // A link status of 0 means the link failed, so the program is deleted and no Renderer is
    // built.
    if (linked[0] == 0) {
      GLES20.glDeleteProgram(program);
      return null;
    }
    return new Renderer(program);
  }

  private static int compile(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compiled = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
    if (compiled[0] == 0) {
      GLES20.glDeleteShader(shader);
      return 0;
    }
    return shader;
  }
}
