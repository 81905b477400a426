package app.image.webp;

import f.e.b.d.h_2;

public class WebpFormatChecker implements com.facebook.imageformat.ImageFormat.FormatChecker {

    @Override
    public int getHeaderSize() {
        // One byte longer than the 20-byte header WebpSimpleFormatChecker asks for.
        return 21;
    }

    @Override
    public com.facebook.imageformat.ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
        h_2.a(f.e.b.l.c_2.b(headerBytes, 0, headerSize));
        // The lossless test runs first, so a header that passes both tests comes back as
        // WEBP_LOSSLESS.
        if (f.e.b.l.c_2.c(headerBytes, 0)) {
            return com.facebook.imageformat.DefaultImageFormats.WEBP_LOSSLESS;
        } else if (f.e.b.l.c_2.a(headerBytes, 0, headerSize)) {
            if (f.e.b.l.c_2.b(headerBytes, 0))  {
                return com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA;
            } else {
                return com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED;
            }
        } else {
            return com.facebook.imageformat.ImageFormat.UNKNOWN;
        }
    }
}
