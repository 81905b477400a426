/*
 * Answers each request exactly once with IS_LAST. A prefetch, or a source that yields no frame,
 * gets a null result. Otherwise it gets a bitmap image, and any exception goes to onFailure. The
 * file path is read on the calling thread, while all decoding and the retriever's release run on
 * the executor.
 */
package app.image;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.File;
import java.util.concurrent.Executor;

/**
 * Stands in the pipeline where local video files get their thumbnail: on the given executor it
 * takes the video's first frame at full size, where the pipeline's own producer asks the system
 * thumbnail cache for a small one. A missing file whose request's caller context is a BitmapSource
 * gets that source's picture.
 */
final class ObjectHolder implements Producer<CloseableReference<CloseableImage>> {
    private final Executor executor;

    ObjectHolder(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void produceResults(final Consumer<CloseableReference<CloseableImage>> consumer, final ProducerContext context) {
        final String path = context.getImageRequest().getSourceFile().getPath();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A prefetch gets a null final result without the file ever being touched.
                if (context.isPrefetch()) {
                    consumer.onNewResult(null, Consumer.IS_LAST);
                    return;
                }
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    Bitmap frame;
                    // The BitmapSource is used only when the file is missing. An existing file is
                    // read even if the caller context is a BitmapSource.
                    if (context.getCallerContext() instanceof BitmapSource && !new File(path).exists()) {
                        frame = ((BitmapSource) context.getCallerContext()).loadBitmap();
                    } else {
                        retriever.setDataSource(path);
                        // setDataSource throws on an unreadable path, which ends in onFailure. A
                        // null frame from getFrameAtTime is handled below as no result.
                        frame = retriever.getFrameAtTime();
                    }
                    if (frame == null) {
                        consumer.onNewResult(null, Consumer.IS_LAST);
                        return;
                    }
                    CloseableReference<CloseableImage> image = CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(
                            frame, SimpleBitmapReleaser.getInstance(), ImmutableQualityInfo.FULL_QUALITY, 0));
                    try {
                        consumer.onNewResult(image, Consumer.IS_LAST);
                    } finally {
                        // The consumer takes its own reference to anything it keeps, so this one
                        // is closed right after. Once the last reference closes,
                        // SimpleBitmapReleaser frees the bitmap.
                        CloseableReference.closeSafely(image);
                    }
                } catch (Exception e) {
                    consumer.onFailure(e);
                } finally {
                    try {
                        // The retriever is released on every path, including the BitmapSource one
                        // where it was never used. An exception from release is dropped so it
                        // cannot follow a result already sent.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }
}
