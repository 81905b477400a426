// Stand-in for libwebp's Java binding (native decoder): decodes through the platform's WebP support.
package com.google.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public final class libwebp {
    private libwebp() {
    }

    public static byte[] WebPDecodeRGBA(byte[] data, long dataSize, int[] width, int[] height) {
        // BitmapFactory also decodes PNG or JPEG data here, which libwebp would reject.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, (int) dataSize);
        if (bitmap == null) {
            return null;
        }
        width[0] = bitmap.getWidth();
        height[0] = bitmap.getHeight();
        int[] pixels = new int[width[0] * height[0]];
        bitmap.getPixels(pixels, 0, width[0], 0, 0, width[0], height[0]);
        ByteBuffer rgba = ByteBuffer.allocate(pixels.length * 4);
        for (int argb : pixels) {
            rgba.putInt(argb << 8 | argb >>> 24);
        }
        return rgba.array();
    }
}
