/*
 * Copies all remaining bytes of src into dst. When both buffers are direct it uses a native copy
 * and then moves both positions by hand; otherwise it uses ByteBuffer.put. Either way, both
 * positions end up advanced by the copied length.
 */
package com.kwai.camerasdk.utils;

import app.pool.SoLoader;

import java.nio.ByteBuffer;

public class ByteBufferUtils {
    static {
        SoLoader.init();
    }

    public static native void nativeCopy(ByteBuffer dst, int dstOffset, ByteBuffer src, int srcOffset, int remaining);

    public static void copy(ByteBuffer dst, ByteBuffer src) {
        if (dst.isDirect() && src.isDirect()) {
            int length = src.remaining();
            nativeCopy(dst, dst.position(), src, src.position(), length);
            src.position(src.limit());
            dst.position(dst.position() + length);
        } else {
            dst.put(src);
        }
    }
}
