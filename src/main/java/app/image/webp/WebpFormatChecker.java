/*
 * Sorts a header into lossless, extended with alpha, or extended WebP using WebpSupportStatus
 * checks. Anything else, including simple WebP, returns UNKNOWN and is left to
 * WebpSimpleFormatChecker.
 */
package app.image.webp;

public class WebpFormatChecker implements com.facebook.imageformat.ImageFormat.FormatChecker {

    @Override
    public int getHeaderSize() {
        // The pipeline reads this many leading bytes and passes them in as headerBytes.
        return 21;
    }

    @Override
    public com.facebook.imageformat.ImageFormat determineFormat(byte[] headerBytes, int headerSize) {
        if (!com.facebook.common.webp.WebpSupportStatus.isWebpHeader(headerBytes, 0, headerSize)) {
            return com.facebook.imageformat.ImageFormat.UNKNOWN;
        }
        // Lossless is tested before extended, so it wins if both checks were to match. The alpha
        // check runs only on headers already found to be extended.
        if (com.facebook.common.webp.WebpSupportStatus.isLosslessWebpHeader(headerBytes, 0)) {
            return com.facebook.imageformat.DefaultImageFormats.WEBP_LOSSLESS;
        } else if (com.facebook.common.webp.WebpSupportStatus.isExtendedWebpHeader(headerBytes, 0, headerSize)) {
            if (com.facebook.common.webp.WebpSupportStatus.isExtendedWebpHeaderWithAlpha(headerBytes, 0))  {
                return com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA;
            } else {
                return com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED;
            }
        } else {
            return com.facebook.imageformat.ImageFormat.UNKNOWN;
        }
    }
}
