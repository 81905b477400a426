/*
 * Offers static ways to load images through the Fresco pipeline. A load can go asynchronously into
 * a DrawableCallback, block for a Bitmap, capture a bitmap ready at subscribe time, find the
 * disk-cache file for a URI, or save encoded bytes to a file. Asynchronous results reach
 * DrawableSubscriber on the AsyncTask pool, are converted by createDrawable, and are posted as
 * notifier runnables to the main looper. The blocking methods wait on that path through
 * DrawableFuture, or use subscribers that run on the delivering thread together with a latch.
 */
package app.image.datasource;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.util.BitmapUtils;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ImageLoader {

    public static Drawable toDrawable(com.facebook.common.references.CloseableReference dRef) {
        return createDrawable(dRef);
    }

    /**
     * Only com.facebook.imagepipeline.image.CloseableStaticBitmap images are supported; anything else throws. The drawable holds a scaled
     * copy, so the caller may close the reference right after.
     */
    public static Drawable createDrawable(com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> dRef) {
        // An invalid or closed reference fails here with IllegalStateException. DrawableSubscriber
        // turns that, and the exception below, into a null delivery.
        com.facebook.common.internal.Preconditions.checkState(com.facebook.common.references.CloseableReference.isValid(dRef));

        com.facebook.imagepipeline.image.CloseableImage image = dRef.get();
        if (image instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
            com.facebook.imagepipeline.image.CloseableStaticBitmap fImage = (com.facebook.imagepipeline.image.CloseableStaticBitmap) image;

            // copy bitmap as a new one
            return new BitmapDrawable(scaleBitmap(fImage.getUnderlyingBitmap()));
        }

        throw new UnsupportedOperationException("Unrecognized image class: " + image);
    }

    /**
     * API 11 is needed for AsyncTask.THREAD_POOL_EXECUTOR. The subscriber posts every callback
     * call to the main looper, so callback methods run only on the main thread.
     */
    @TargetApi(11)
    public static void loadIntoCallback(ImageRequest request, DrawableCallback callback) {
        DrawableSubscriber subscriber = new DrawableSubscriber(callback);
        DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(subscriber, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static Bitmap loadBitmap(String url) {
        return loadBitmapWithTimeout(url, 0L);
    }

    /**
     * This blocks until the drawable arrives or the timeout passes, and 0 means no limit. An empty
     * URL, a null result, an interrupt or a timeout returns null. Call it off the main thread,
     * because delivery is posted to the main looper and cannot run while that thread waits.
     */
    public static Bitmap loadBitmapWithTimeout(String url, long milliseconds) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();

        DrawableFuture future = DrawableFuture.create();
        loadIntoCallback(request, future);

        try {
            Drawable drawable = future.get(milliseconds, TimeUnit.MILLISECONDS);
            // A BitmapDrawable gives back its own bitmap, which for createDrawable results is the
            // scaled copy. Other drawable types go through BitmapUtils.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable != null) {
                return BitmapUtils.toBitmap(drawable);
            }
        } catch (InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * This subscribes on the caller's thread and returns at once. The array holds a bitmap only if
     * the source delivered during subscribe; otherwise null is returned.
     */
    public static Bitmap fetchBitmap(ImageRequest request) {
        DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(request, null);
        Bitmap[] bitmaps = new Bitmap[1];
        dataSource.subscribe(new BitmapCaptureSubscriber(bitmaps), com.facebook.common.executors.CallerThreadExecutor.getInstance());
        return bitmaps[0];
    }

    /**
     * Looks up the main disk cache using the encoded key that the pipeline's key factory builds
     * for a plain request on this URI. It returns null when nothing is cached or the resource is
     * not file-backed.
     */
    public static File getCachedFile(Uri uri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        com.facebook.cache.common.CacheKey key = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
        if (resource instanceof FileBinaryResource) {
            return ((FileBinaryResource) resource).getFile();
        }
        return null;
    }

    /**
     * The bitmap grows by one pixel on each side, so 100x80 becomes 101x81. If that throws, for
     * example from lack of memory, it falls back to half size (50x40), and that second attempt is
     * not caught.
     */
    public static Bitmap scaleBitmap(Bitmap src) {
        try {
            int dstWidth = src.getWidth() + 1;
            int dstHeight = src.getHeight() + 1;

            return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
        } catch (Throwable t) {
            return Bitmap.createScaledBitmap(src, src.getWidth() / 2, src.getHeight() / 2, false);
        }
    }

    /**
     * Blocks until FileCacheWriter counts the latch down after running success or failure. An
     * interrupt ends the wait early while the write may still be in progress.
     */
    public static void cacheToFile(String url, final String path, Runnable success, Runnable failure) {
        try {
            CountDownLatch latch = new CountDownLatch(1);
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            ImageRequest request = builder.build();
            DataSource<com.facebook.common.references.CloseableReference<PooledByteBuffer>> dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchEncodedImage(request, null);
            dataSource.subscribe(new FileCacheWriter(path, dataSource, success, failure, latch), com.facebook.common.executors.CallerThreadExecutor.getInstance());
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /*package*/ static class DrawableSubscriber extends BaseDataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {
        public final DrawableCallback callback;
        /**
         * Bound to the main looper, so every notifier posted here runs on the main thread,
         * whichever pool thread received the callback.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        public DrawableSubscriber(DrawableCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onProgressUpdate(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
            handler.post(new ProgressNotifier(this, dataSource));
        }

        @Override
        public void onFailureImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> source) {
            handler.post(new ClearDrawableNotifier(this));
        }

        @Override
        public void onNewResultImpl(DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> source) {
            // Intermediate results such as progressive scans are ignored, so only the final result
            // is delivered.
            if (!source.isFinished()) {
                return;
            }
            if (!source.hasResult()) {
                handler.post(new ClearDrawableNotifier(this));
                return;
            }
            com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> closeableImageRef = source.getResult();
            try {
                Drawable drawable = toDrawable(closeableImageRef);
                // Posted at the front of the queue, so the drawable overtakes progress updates
                // that are still waiting.
                handler.postAtFrontOfQueue(new DrawableNotifier(this, drawable));
            } catch (RuntimeException e) {
                handler.post(new ClearDrawableNotifier(this));
            } finally {
                // Closing the reference here is allowed because the drawable holds its own scaled
                // bitmap, not the pooled one.
                com.facebook.common.references.CloseableReference.closeSafely(closeableImageRef);
            }
        }
    }
}
