package app.render.postfx;

import android.opengl.GLES20;

import com.kwai.avee.lwjgl.LWJGLException;

import app.gl.base.impl.ShaderProgram;

public class GlShaderProgram extends ShaderProgram {
    public GlShaderProgram(String vertexSource, String fragmentSource) throws LWJGLException {
        super(vertexSource, fragmentSource);
    }

    /**
     * Looks the location up on every call.
     */
    public void setUniformMatrix(String name, boolean transpose, float[] matrix) {
        setUniformMatrix(getUniformLocation(name), transpose, matrix);
    }

    /**
     * Uploads one 4 x 4 matrix from the first 16 floats. OpenGL ES 2.0 requires transpose to be
     * false.
     */
    public void setUniformMatrix(int location, boolean transpose, float[] matrix) {
        GLES20.glUniformMatrix4fv(location, 1, transpose, matrix, 0);
    }
}
