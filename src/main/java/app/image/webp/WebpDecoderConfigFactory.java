/*
 * Builds the ImageDecoderConfig that routes four WebP formats to WebpBitmapDecoder. The simple
 * format is paired with WebpSimpleFormatChecker and the other three with WebpFormatChecker. Each
 * registration gets its own decoder, and so its own buffer pool, while all four draw bitmaps from
 * the same PoolFactory. When enable is false or the device is below API 28, no WebP capability is
 * added.
 */
package app.image.webp;

import android.os.Build;

import com.facebook.imagepipeline.decoder.ImageDecoderConfig;
import com.facebook.imagepipeline.memory.PoolFactory;

public final class WebpDecoderConfigFactory {

    public static ImageDecoderConfig buildDecoderConfig(PoolFactory poolFactory, boolean enable) {
        final ImageDecoderConfig.Builder configBuilder = ImageDecoderConfig.newBuilder();
        if (enable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            configBuilder.addDecodingCapability(com.facebook.imageformat.DefaultImageFormats.WEBP_SIMPLE, new WebpSimpleFormatChecker(), new WebpBitmapDecoder(poolFactory));
            configBuilder.addDecodingCapability(com.facebook.imageformat.DefaultImageFormats.WEBP_LOSSLESS, new WebpFormatChecker(), new WebpBitmapDecoder(poolFactory));
            configBuilder.addDecodingCapability(com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED, new WebpFormatChecker(), new WebpBitmapDecoder(poolFactory));
            configBuilder.addDecodingCapability(com.facebook.imageformat.DefaultImageFormats.WEBP_EXTENDED_WITH_ALPHA, new WebpFormatChecker(), new WebpBitmapDecoder(poolFactory));
        }

        return configBuilder.build();
    }
}
