/*
 * Reports WEBP_SIMPLE when the header is WebP and passes the simple-format check, and UNKNOWN
 * otherwise, leaving lossless and extended files to WebpFormatChecker.
 */
package app.image.webp;

public class WebpSimpleFormatChecker implements com.facebook.imageformat.ImageFormat.FormatChecker {
    @Override
    public int getHeaderSize() {
        // Asks the pipeline for 20 leading header bytes, one fewer than WebpFormatChecker.
        return 20;
    }

    @Override
    public com.facebook.imageformat.ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
        if (!com.facebook.common.webp.WebpSupportStatus.isWebpHeader(headerBytes, 0, headerSize)) {
            return com.facebook.imageformat.ImageFormat.UNKNOWN;
        }
        if (com.facebook.common.webp.WebpSupportStatus.isSimpleWebpHeader(headerBytes, 0)) {
            return com.facebook.imageformat.DefaultImageFormats.WEBP_SIMPLE;
        } else {
            return com.facebook.imageformat.ImageFormat.UNKNOWN;
        }
    }
}
