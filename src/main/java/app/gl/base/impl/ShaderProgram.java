/*
 * The constructor compiles both shaders, links them into a program and then deletes the shader
 * objects. Compile and link failures do not throw: their info logs are appended to one log that
 * getLog returns, so a failed build shows only there. Only a failed glCreateProgram throws. use,
 * the location lookups and release act on programId, which release sets to 0.
 */
package app.gl.base.impl;

import android.opengl.GLES20;

import com.kwai.avee.lwjgl.LWJGLException;

/** A linked vertex + fragment program; compile and link messages are kept in the log. */
public class ShaderProgram {
  public int programId;
  private final StringBuilder log = new StringBuilder();

  public ShaderProgram(String vertexSource, String fragmentSource) throws LWJGLException {
    int vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
    int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
    programId = GLES20.glCreateProgram();
    if (programId == 0) {
      throw new LWJGLException("glCreateProgram failed");
    }
    GLES20.glAttachShader(programId, vertex);
    GLES20.glAttachShader(programId, fragment);
    GLES20.glLinkProgram(programId);
    int[] status = new int[1];
    GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
    if (status[0] == 0) {
      log.append(GLES20.glGetProgramInfoLog(programId));
    }
    // This only flags the shaders; GL frees them once they are detached or the program is deleted.
    GLES20.glDeleteShader(vertex);
    GLES20.glDeleteShader(fragment);
  }

  private int compile(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] status = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
    if (status[0] == 0) {
      log.append(GLES20.glGetShaderInfoLog(shader));
    }
    return shader;
  }

  public String getLog() {
    return log.toString();
  }

  public void use() {
    GLES20.glUseProgram(programId);
  }

  public int getUniformLocation(String name) {
    // GL returns -1 when the name is not an active uniform.
    return GLES20.glGetUniformLocation(programId, name);
  }

  public int getAttributeLocation(String name) {
    return GLES20.glGetAttribLocation(programId, name);
  }

  public void release() {
    if (programId != 0) {
      GLES20.glDeleteProgram(programId);
      programId = 0;
    }
  }
}
