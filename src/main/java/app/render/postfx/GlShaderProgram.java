package app.render.postfx;

import android.opengl.GLES20;

import com.kwai.avee.lwjgl.LWJGLException;

import app.gl.base.impl.ShaderProgram;

public class GlShaderProgram extends ShaderProgram {
    public GlShaderProgram(String str, String str2) throws LWJGLException {
        super(str, str2);
    }

    /**
     * Looks the location up on every call.
     */
    public void setUniformMatrix(String str, boolean z, float[] fArr) {
        setUniformMatrix(getUniformLocation(str), z, fArr);
    }

    /**
     * Uploads one 4 x 4 matrix from the first 16 floats. z is the transpose flag, which OpenGL ES
     * 2.0 requires to be false.
     */
    public void setUniformMatrix(int i, boolean z, float[] fArr) {
        GLES20.glUniformMatrix4fv(i, 1, z, fArr, 0);
    }
}
