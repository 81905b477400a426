package app.render.postfx;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import app.gl.GlLog;
import app.gl.base.Disposable;

public class GlTexture extends Disposable {
    /**
     * i2 copies of i, e.g. (-1, 4) gives four opaque white ARGB pixels.
     */
    public static int[] filledArray(int i, int i2) {
        int[] iArr = new int[i2];
        Arrays.fill(iArr, i);
        return iArr;
    }

    /**
     * GLUtils.texImage2D takes the format from the bitmap's config and fills level 0 of the bound
     * texture.
     */
    public void uploadBitmap(int i, Bitmap bitmap) {
        bind();
        prepareUpload();
        GLUtils.texImage2D(getTarget(), 0, bitmap, 0);
    }

    public GlTexture getIfValid() {
        if (!isValid()) {
            release();
            GlLog.error("Texture is not valid");
            return null;
        }
        return this;
    }

    /** Texture of the given size filled with one ARGB color. */
    public GlTexture(int i, int i2, int i3, int i4, int i5, int i6, boolean z) {
        // The width i2 is also the row stride; 2 x 2 fills 4 pixels.
        this(Bitmap.createBitmap(filledArray(i, i2 * i3), 0, i2, i2, i3, Bitmap.Config.ARGB_8888), i4, i5, i6, z);
    }

    public GlTexture(Bitmap bitmap, int i, int i2, int i3, boolean z) {
        this(bitmap, i, i2, i3, z, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * width and height come from i6 and i7, while the whole bitmap is uploaded. A null bitmap
     * leaves the storage unset.
     */
    public GlTexture(Bitmap bitmap, int i, int i2, int i3, boolean z, int i4, int i5, int i6, int i7) {
        this.width = i6;
        this.height = i7;
        int[] iArr = new int[1];
        GLES20.glGenTextures(1, iArr, 0);
        this.textureId = iArr[0];
        bind();
        setFilter(i, i2);
        setWrap(i3);
        if (bitmap != null) {
            // 6408 = GL_RGBA
            uploadBitmap(6408, bitmap);
        }
        // Mipmaps are generated after the upload so they come from the image data.
        if (z) {
            GLES20.glGenerateMipmap(getTarget());
        }
    }

    /** Empty RGBA texture of the given size. */
    public GlTexture(int i, int i2, int i3, int i4, boolean z) {
        // RGBA takes 4 bytes per pixel, so 1920 x 1080 needs 8,294,400 bytes. If i * i2 * 4 wraps
        // negative, allocateDirect throws, and the texture is released with no upload.
        int i5 = i * i2;
        int[] iArr = new int[1];
        GLES20.glGenTextures(1, iArr, 0);
        this.textureId = iArr[0];
        this.width = i;
        this.height = i2;
        bind();
        setFilter(i3);
        setWrap(i4);
        ByteBuffer byteBuffer;
        try {
            byteBuffer = ByteBuffer.allocateDirect(i5 * 4).order(ByteOrder.nativeOrder());
        } catch (Exception e) {
            release();
            return;
        }
        uploadBuffer(6408, byteBuffer);
        if (z) {
            GLES20.glGenerateMipmap(getTarget());
        }
    }
}
