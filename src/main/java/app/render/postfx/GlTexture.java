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
     * count copies of value, e.g. (-1, 4) gives four opaque white ARGB pixels.
     */
    public static int[] filledArray(int value, int count) {
        int[] array = new int[count];
        Arrays.fill(array, value);
        return array;
    }

    /**
     * GLUtils.texImage2D takes the format from the bitmap's config and fills level 0 of the bound
     * texture.
     */
    public void uploadBitmap(int format, Bitmap bitmap) {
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
    public GlTexture(int color, int width, int height, int minFilter, int magFilter, int wrap, boolean mipmap) {
        // The width is also the row stride; 2 x 2 fills 4 pixels.
        this(Bitmap.createBitmap(filledArray(color, width * height), 0, width, width, height, Bitmap.Config.ARGB_8888), minFilter, magFilter, wrap, mipmap);
    }

    public GlTexture(Bitmap bitmap, int minFilter, int magFilter, int wrap, boolean mipmap) {
        this(bitmap, minFilter, magFilter, wrap, mipmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * width and height come from the last two arguments, while the whole bitmap is uploaded. A
     * null bitmap leaves the storage unset.
     */
    public GlTexture(Bitmap bitmap, int minFilter, int magFilter, int wrap, boolean mipmap, int x, int y, int width, int height) {
        this.width = width;
        this.height = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        this.textureId = ids[0];
        bind();
        setFilter(minFilter, magFilter);
        setWrap(wrap);
        if (bitmap != null) {
            uploadBitmap(GLES20.GL_RGBA, bitmap);
        }
        // Mipmaps are generated after the upload so they come from the image data.
        if (mipmap) {
            GLES20.glGenerateMipmap(getTarget());
        }
    }

    /** Empty RGBA texture of the given size. */
    public GlTexture(int width, int height, int filter, int wrap, boolean mipmap) {
        // RGBA takes 4 bytes per pixel, so 1920 x 1080 needs 8,294,400 bytes. If width * height * 4
        // wraps negative, allocateDirect throws, and the texture is released with no upload.
        int pixels = width * height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        this.textureId = ids[0];
        this.width = width;
        this.height = height;
        bind();
        setFilter(filter);
        setWrap(wrap);
        ByteBuffer byteBuffer;
        try {
            byteBuffer = ByteBuffer.allocateDirect(pixels * 4).order(ByteOrder.nativeOrder());
        } catch (Exception e) {
            release();
            return;
        }
        uploadBuffer(GLES20.GL_RGBA, byteBuffer);
        if (mipmap) {
            GLES20.glGenerateMipmap(getTarget());
        }
    }
}
