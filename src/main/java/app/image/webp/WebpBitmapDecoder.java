/*
 * Decodes WebP images into Bitmaps for the image pipeline, taking target bitmaps from a shared
 * BitmapPool. decode wraps the result of decodeWithFallback in a static bitmap image. For
 * ARGB_8888, decodeWithFallback first tries decodeNativeWebp, which runs libwebp on a copy of the
 * encoded bytes. If that fails, and for every other config, it uses buildDecodeOptions and
 * decodeStreamToBitmap, so that BitmapFactory decodes straight into a pooled bitmap.
 * buildDecodeOptions must run before decodeStreamToBitmap, because the latter sizes its bitmap
 * from the outWidth, outHeight and inPreferredConfig that the former fills in. The 16 KB temp
 * storage buffers are shared across calls through bufferPool.
 */
package app.image.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.util.Pools.SynchronizedPool;

import com.facebook.common.memory.PooledByteBuffer;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.memory.PoolFactory;

import util.loader.LibraryLoader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class WebpBitmapDecoder implements com.facebook.imagepipeline.decoder.ImageDecoder {

    static {
        // Both native libraries load when the class initializes. A load failure is printed and
        // rethrown, so the class fails to initialize and any later use of it gets
        // NoClassDefFoundError.
        try {
            LibraryLoader.loadLibrary("webpdecoder");
            LibraryLoader.loadLibrary("webp-jni");
        } catch (Throwable loadError) {
            loadError.printStackTrace();
            throw loadError;
        }
    }

    /**
     * Both decode paths take their bitmaps from this pool, and the references they return give the
     * bitmaps back to it on close. The one exception is the plain re-decode fallback in
     * decodeStreamToBitmap.
     */
    public final com.facebook.imagepipeline.memory.BitmapPool bitmapPool;

    /**
     * Half the cores, rounded down: 8 cores give 4. A single core gives 0, so no buffer is
     * preallocated; the pool still keeps one, filled by the first decodeStreamToBitmap call.
     */
    public static final int DECODER_THREADS = Runtime.getRuntime().availableProcessors() / 2;
    /**
     * Holds up to max(1, DECODER_THREADS) buffers that serve as BitmapFactory temp storage. Any
     * extra buffer allocated on demand is dropped by release once the pool is full.
     */
    public final SynchronizedPool<ByteBuffer> bufferPool = new SynchronizedPool<>(Math.max(1, DECODER_THREADS));

    /**
     * Prefills bufferPool with DECODER_THREADS buffers, so a 6-core device starts with 3 ready
     * before the first decode.
     */
    public WebpBitmapDecoder(PoolFactory poolFactory) {
        this.bitmapPool = poolFactory.getBitmapPool();
        for (int i = 0; i < DECODER_THREADS; i++) {
            // 16 KB inTempStorage buffer per decoder thread.
            this.bufferPool.release(ByteBuffer.allocate(16 * 1024));
        }
    }

    @Override
    public com.facebook.imagepipeline.image.CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, com.facebook.imagepipeline.common.ImageDecodeOptions options) {
        // Devices below API 28 get a RuntimeException, matching the API 28 gate in
        // WebpDecoderConfigFactory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            throw new RuntimeException("Only Android P and above use WebpImageDecoder");
        }
        com.facebook.common.references.CloseableReference<Bitmap> bitmapReference = decodeWithFallback(encodedImage, options.bitmapConfig);
        try {
            // The image is always marked full quality and keeps the encoded image's rotation
            // angle; the length and qualityInfo arguments are not used. CloseableStaticBitmap
            // clones the reference it is given, so the finally closes only this method's copy, and
            // does so even if construction throws.
            return new com.facebook.imagepipeline.image.CloseableStaticBitmap(bitmapReference, com.facebook.imagepipeline.image.ImmutableQualityInfo.FULL_QUALITY, encodedImage.getRotationAngle());
        } finally {
            bitmapReference.close();
        }
    }

    public final com.facebook.common.references.CloseableReference<Bitmap> decodeWithFallback(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
        com.facebook.common.references.CloseableReference<Bitmap> decodedBitmap;
        // Only ARGB_8888 tries libwebp first. Any Throwable from that attempt, errors included,
        // switches to the BitmapFactory path.
        if (bitmapConfig == Bitmap.Config.ARGB_8888) {
            try {
                decodedBitmap = decodeNativeWebp(encodedImage, bitmapConfig);
            } catch (Throwable e) {
                // Native decoding failed, fall back to BitmapFactory.
                BitmapFactory.Options options = buildDecodeOptions(encodedImage, bitmapConfig);
                // Exceptions from the fallback itself, such as the IllegalArgumentException from
                // buildDecodeOptions when bounds can't be read, propagate to the caller.
                decodedBitmap = decodeStreamToBitmap(encodedImage.getInputStream(), options);
            }
        } else {
            BitmapFactory.Options options = buildDecodeOptions(encodedImage, bitmapConfig);
            decodedBitmap = decodeStreamToBitmap(encodedImage.getInputStream(), options);
        }
        return decodedBitmap;
    }

    public final BitmapFactory.Options buildDecodeOptions(
            EncodedImage encodedImage,
            Bitmap.Config inPreferredConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.getSampleSize();
        options.inJustDecodeBounds = true;
        // fill outWidth and outHeight
        BitmapFactory.decodeStream(encodedImage.getInputStream(), null, options);
        // A value of -1 in either dimension means the header could not be read. The
        // IllegalArgumentException then stops the decode before any bitmap is taken from the pool.
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IllegalArgumentException();
        }

        // Turns the bounds pass into a real decode. BitmapFactory only decodes into a mutable
        // inBitmap, so inMutable lets decodeStreamToBitmap reuse its pooled bitmap.
        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inPreferredConfig = inPreferredConfig;
        options.inMutable = true;
        return options;
    }

    public final com.facebook.common.references.CloseableReference<Bitmap> decodeNativeWebp(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
        com.facebook.common.references.CloseableReference<PooledByteBuffer> bytesRef = encodedImage.getByteBufferRef();
        // Throws NullPointerException if the encoded image has no byte buffer reference. Otherwise
        // the finally closes bytesRef whether decoding succeeds or throws.
        com.facebook.common.internal.Preconditions.checkNotNull(bytesRef);
        try {
            // libwebp reports the decoded size through these one-element arrays.
            int[] width = new int[1];
            int[] height = new int[1];
            int size = bytesRef.get().size();
            // The pooled bytes are copied into a heap array of exactly size bytes for the native
            // call.
            byte[] array = new byte[size];
            bytesRef.get().read(0, array, 0, size);
            byte[] rgba = com.google.webp.libwebp.WebPDecodeRGBA(array, size, width, height);
            int[] pixels = new int[width[0] * height[0]];
            // ByteBuffer is big-endian by default, so each int is its 4 bytes in order (RGBA), and
            // rotating right by 8 gives the ARGB that setPixels reads. rgba must hold at least
            // width×height×4 bytes, or get throws BufferUnderflowException.
            ByteBuffer.wrap(rgba).asIntBuffer().get(pixels);
            for (int i = 0; i < pixels.length; i++) {
                // Example: the bytes 0x11, 0x22, 0x33, 0x44 (R, G, B, A) read as 0x11223344 and
                // rotate to 0x44112233, which is alpha 0x44 followed by red, green and blue.
                pixels[i] = Integer.rotateRight(pixels[i], 8);
            }

            // For a 100×50 ARGB_8888 image this is 100×50×4 = 20000 bytes. reconfigure then sets
            // the pooled bitmap to the exact width, height and config before the pixels are
            // written.
            int sizeInBytes =
                    com.facebook.imageutils.BitmapUtil.getSizeInByteForBitmap(width[0], height[0], bitmapConfig);
            Bitmap bitmap = bitmapPool.get(sizeInBytes);
            if (bitmap == null) {
                throw new NullPointerException("BitmapPool.get returned null");
            }
            bitmap.reconfigure(width[0], height[0], bitmapConfig);
            bitmap.setPixels(pixels, 0, width[0], 0, 0, width[0], height[0]);
            // The returned reference releases the bitmap back to bitmapPool when its last holder
            // closes it.
            return com.facebook.common.references.CloseableReference.of(bitmap, bitmapPool);
        } finally {
            com.facebook.common.references.CloseableReference.closeSafely(bytesRef);
        }
    }

    public final com.facebook.common.references.CloseableReference<Bitmap> decodeStreamToBitmap(
            InputStream inputStream,
            BitmapFactory.Options options) {
        com.facebook.common.internal.Preconditions.checkNotNull(inputStream);

        // The options must come from buildDecodeOptions. The pooled bitmap is sized and
        // reconfigured from their outWidth, outHeight and inPreferredConfig, then set as inBitmap
        // so BitmapFactory writes into it instead of allocating a new one.
        int sizeInBytes =
                com.facebook.imageutils.BitmapUtil.getSizeInByteForBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
        Bitmap bitmapToReuse = bitmapPool.get(sizeInBytes);
        if (bitmapToReuse == null) {
            throw new NullPointerException("BitmapPool.get returned null");
        }
        bitmapToReuse.reconfigure(options.outWidth, options.outHeight, options.inPreferredConfig);
        options.inBitmap = bitmapToReuse;
        Bitmap decodedBitmap;
        // A buffer from bufferPool serves as inTempStorage. When the pool is empty a fresh 16 KB
        // buffer is made, and the finally hands either kind back to the pool.
        ByteBuffer decodeBuffer = bufferPool.acquire();
        if (decodeBuffer == null) {
            decodeBuffer = ByteBuffer.allocate(16 * 1024);
        }
        try {
            options.inTempStorage = decodeBuffer.array();
            decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IllegalArgumentException e) {
            if (bitmapToReuse != null) {
                bitmapPool.release(bitmapToReuse);
            }

            // Re-attempt to decode, this time without the inBitmap param.
            try {
                inputStream.reset();
                decodedBitmap = BitmapFactory.decodeStream(inputStream);
                if (decodedBitmap != null) {
                    return com.facebook.common.references.CloseableReference.of(
                            decodedBitmap, com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser.getInstance());
                }
            } catch (IOException unused) {
                // rethrow the original exception below.
            }
            throw e;
        } catch (RuntimeException re) {
            if (bitmapToReuse != null) {
                bitmapPool.release(bitmapToReuse);
            }
            throw re;
        } finally {
            bufferPool.release(decodeBuffer);
        }

        // Success requires BitmapFactory to return the pooled bitmap itself. For any other result,
        // that result is recycled, the pooled bitmap is released and IllegalStateException is
        // thrown.
        if (bitmapToReuse != decodedBitmap) {
            bitmapPool.release(bitmapToReuse);
            decodedBitmap.recycle();
            throw new IllegalStateException();
        }

        return com.facebook.common.references.CloseableReference.of(
                decodedBitmap,
                bitmapPool);
    }
}
