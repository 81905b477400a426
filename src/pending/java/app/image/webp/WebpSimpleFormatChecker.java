package app.image.webp;

import f.e.b.d.h_2;

public class WebpSimpleFormatChecker implements com.facebook.imageformat.ImageFormat.FormatChecker {
    @Override
    public int getHeaderSize() {
        // One byte shorter than the 21 bytes WebpFormatChecker asks for.
        return 20;
    }

    @Override
    public com.facebook.imageformat.ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
        h_2.a(f.e.b.l.c_2.b(headerBytes, 0, headerSize));
        // Only WEBP_SIMPLE or UNKNOWN ever comes back from this checker.
        if (f.e.b.l.c_2.d(headerBytes, 0)) {
            return com.facebook.imageformat.DefaultImageFormats.WEBP_SIMPLE;
        } else {
            return com.facebook.imageformat.ImageFormat.UNKNOWN;
        }
    }
}
