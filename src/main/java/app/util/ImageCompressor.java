/*
 * compress runs compressTo on the io scheduler and delivers its path on the main scheduler;
 * onStart runs on the caller's thread before any work begins. compressTo reads the image twice
 * through open, first only its bounds, then its pixels at a power-of-two sample size. It then
 * rewrites target at falling JPEG quality until the file fits.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.network2.SchedulerPools;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Scales an image down into maxWidth x maxHeight and lowers its JPEG quality until the file fits
 * maxBytes; the result is written into dir. Work runs off the main thread, callbacks on it.
 */
public final class ImageCompressor {
    public static final ImageCompressor INSTANCE = new ImageCompressor();
    public static final int MIN_QUALITY = 10;

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    public void compress(Context context, File dir, String source, int maxWidth, int maxHeight, long maxBytes,
                         ImageCompressCallback callback) {
        callback.onStart();
        File target = new File(dir, "compressed_" + System.currentTimeMillis() + ".jpg");
        Observable.fromCallable(() -> compressTo(context, Uri.parse(source), target, maxWidth, maxHeight, maxBytes))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(path -> {
                    // On success onSuccess and then onFinish get the same path; a failure reaches
                    // only onError.
                    callback.onSuccess(path);
                    callback.onFinish(path);
                }, callback::onError);
    }

    public static String compressTo(Context context, Uri source, File target, int maxWidth, int maxHeight,
                                    long maxBytes) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Each decode needs its own stream, since the bounds pass consumes the first one.
        try (InputStream in = open(context, source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample while both sides stay at least 1 pixel and either side still exceeds
        // its limit: 4000x3000 into 1000x1000 gives 2 (2000x1500), then 4 (1000x750), and stops
        // there.
        while (bounds.outWidth / (options.inSampleSize * 2) >= 1 && bounds.outHeight / (options.inSampleSize * 2) >= 1
                && (bounds.outWidth / options.inSampleSize > maxWidth || bounds.outHeight / options.inSampleSize > maxHeight)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(context, source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        int quality = 90;
        do {
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // Qualities tried run 90, 80 and on down to 10; after the write at 10 the loop ends
            // even if the file is still larger than maxBytes.
            quality -= 10;
        } while (target.length() > maxBytes && quality >= MIN_QUALITY);
        bitmap.recycle();
        return target.getAbsolutePath();
    }

    public static InputStream open(Context context, Uri source) throws Exception {
        // A Uri without a scheme, or with the file scheme, is read straight from its path; others,
        // such as content Uris, go through the content resolver.
        if (source.getScheme() == null || "file".equals(source.getScheme())) {
            return new java.io.FileInputStream(source.getPath());
        }
        return context.getContentResolver().openInputStream(source);
    }

    public interface ImageCompressCallback {
        void onStart();

        void onSuccess(String path);

        void onFinish(String destinationPath);

        void onError(Throwable e);
    }
}
