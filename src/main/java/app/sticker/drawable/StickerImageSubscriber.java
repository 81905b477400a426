/*
 * Receives the result of a Fresco decoded-image fetch and installs it in its StickerDrawable as an
 * AnimatedDrawable2 together with a value animator. Load progress is reported by setting the
 * drawable's level. Invalidation is posted through HandlerUtils so that the host redraws.
 */
package app.sticker.drawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.animator.AnimatedDrawable2ValueAnimatorHelper;
import com.facebook.imagepipeline.image.CloseableImage;

import app.core.bridge.context.AppContext;
import app.activity.pagestats.ErrorReporter;
import app.util.HandlerUtils;

public class StickerImageSubscriber implements DataSubscriber<CloseableReference<CloseableImage>> {
    public final DataSource dataSource;
    public final StickerDrawable drawable;

    public StickerImageSubscriber(StickerDrawable drawable, DataSource dataSource) {
        this.drawable = drawable;
        this.dataSource = dataSource;
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> source) {
        dataSource.close();
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> source) {
        dataSource.close();
    }

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> source) {
        CloseableReference<CloseableImage> result = source.getResult();
        try {
            // The result is cast to AnimatedDrawable2. Any failure here, including a null result,
            // is caught and reported, and the drawable then keeps showing its progress ring.
            drawable.bitmap = (AnimatedDrawable2) Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(AppContext.getContext())
                    .createDrawable(result.get());
            // The loaded drawable is sized to the sticker's intrinsic width and height, not to the
            // host drawable's current bounds.
            drawable.bitmap.setBounds(0, 0, drawable.width, drawable.height);
            drawable.animator = AnimatedDrawable2ValueAnimatorHelper.createValueAnimator(drawable.bitmap);
            HandlerUtils.post(drawable::invalidateSelf);
        } catch (Throwable throwable) {
            ErrorReporter.reportError(throwable);
        } finally {
            // Runs in finally, so the image reference and the data source are released whether or
            // not creation succeeded.
            CloseableReference.closeSafely(result);
            dataSource.close();
        }
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> source) {
        // Progress from 0 to 1 maps to level 0 to 10000. For example, 0.25 becomes 2500, which
        // draw turns into a 90-degree arc.
        drawable.setLevel((int) (10000 * source.getProgress()));
        HandlerUtils.post(drawable::invalidateSelf);
    }
}
