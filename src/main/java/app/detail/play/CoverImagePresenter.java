/*
 * Shows a feed's cover image in a Fresco drawee view on the detail page. Each bind clears the old
 * image, sizes the view from the feed's width and height and picks a placeholder. It then builds
 * the image requests off the main thread and installs a new controller on the main thread. A
 * result that arrives after the presenter has moved to another feed is dropped, and pending work
 * is disposed on unbind. When the final image is set, a FeedCoverSetEvent goes to the default
 * event bus.
 */
package app.detail.play;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;

import app.detail.presenter.DetailPageContext;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;
import app.network2.SchedulerPools;
import app.torlato.Player;
import app.player.texture.CoverPresenter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

public class CoverImagePresenter extends CoverPresenter<DetailFeed, DetailPageContext> {

    public KwaiBindableImageView coverView;

    /**
     * Handle of the latest loadCover work; it is disposed in unbind so a late result is not
     * delivered.
     */
    public io.reactivex.disposables.Disposable coverRequest;

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        coverView = (KwaiBindableImageView) findViewById(R.id.play_cover_view);
    }

    @Override
    public void unbind() {
        super.unbind();
        if (coverRequest != null) {
            coverRequest.dispose();
        }
    }

    @Override
    public Player getPlayer() {
        return getCallerContext().pageHost;
    }

    @Override
    public void onBind(final DetailFeed detailFeed, final DetailPageContext detailPageContext) {
        super.onBind(detailFeed, detailPageContext);
        // Cleared first so the view does not show an earlier feed's cover while the new one loads.
        coverView.setImageDrawable(null);
        // The float cast keeps the division from truncating: a 720 by 1280 feed gives 0.5625, not
        // 0.
        coverView.setAspectRatio((float) detailFeed.getWidth() / detailFeed.getHeight());
        // A displayType of 0 uses the loading drawable placed by CoverScaleMatrix. Any other value
        // is used as the ARGB color of a ColorDrawable stretched over the view.
        if (detailFeed.getDisplayType() == 0) {
            coverView.getHierarchy().setPlaceholderImage(
                    R.drawable.image_status_loading, CoverScaleMatrix.INSTANCE);
        } else {
            coverView.getHierarchy().setPlaceholderImage(
                    new ColorDrawable(detailFeed.getDisplayType()), ScalingUtils.ScaleType.FIT_XY);
        }
        // The current controller is passed in so the new controller can be built on top of it.
        loadCover(detailFeed, coverView.getController());
    }

    public void loadCover(final DetailFeed detailFeed, final DraweeController imageController) {
        // The requests are built on the async scheduler and the controller is swapped on the main
        // scheduler, since views must be changed on the main thread. Errors are only printed,
        // which leaves the placeholder in place.
        coverRequest = Observable.fromCallable(() -> {
            // Videos reuse a cached request when there is one, and otherwise fall back to large
            // thumbnails like other feeds.
            if (detailFeed.isAd()) {
                ImageRequest imageRequest = ImageRequestHelper.findCachedRequest(detailFeed.getFeed());
                return imageRequest != null ? new ImageRequest[] {imageRequest}
                        : ImageRequestHelper.createThumbnailRequests(detailFeed.getFeed(), PhotoImageSize.LARGE, null);
            } else {
                return ImageRequestHelper.createThumbnailRequests(detailFeed.getFeed(), PhotoImageSize.LARGE, null);
            }
        })
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(imageRequests -> {
                            // This compares by reference. If the presenter was rebound to a
                            // different feed while the requests were being built, the result is
                            // dropped so it cannot overwrite the newer cover.
                            if (detailFeed != getModel()) {
                                return;
                            }
                            // The photo id becomes the category of the caller context for this
                            // image load.
                            ImageRequestInfo requestInfo = ImageRequestInfo.newBuilder()
                                    .setCategory(detailFeed.getPhotoId()).build();
                            // Fresco shows the first request in the array that can be served, and
                            // false skips its cache-only pass over all requests before going to
                            // the network. The listener gets the feed captured here, not the
                            // current model.
                            com.facebook.drawee.controller.AbstractDraweeController controller =
                                    Fresco.newDraweeControllerBuilder().setOldController(imageController)
                                            .setCallerContext(requestInfo)
                                            .setControllerListener(new CoverImageSetListener(detailFeed))
                                            .setFirstAvailableImageRequests(imageRequests, false)
                                            .build();
                            coverView.setController(controller);
                        },
                        Throwable::printStackTrace);
    }

    /**
     * Posts a FeedCoverSetEvent for this feed, with value 1, on EventBus.getDefault() each time
     * onFinalImageSet() runs.
     */
    private class CoverImageSetListener extends BaseControllerListener {

        /**
         * Captured at request time, so the event names the feed that was loaded even if the model
         * has changed since.
         */
        public final DetailFeed feed;

        public CoverImageSetListener(final DetailFeed feed) {
            this.feed = feed;
        }

        @Override
        public void onFinalImageSet(final String id,
                      Object imageInfo,
                      Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            EventBus.getDefault().post(new FeedCoverSetEvent(feed.getFeed(), 1));
        }

    }

    private static class CoverScaleMatrix implements ScalingUtils.ScaleType {

        /**
         * The scale type keeps no state, so one shared instance serves every placeholder.
         */
        public static final ScalingUtils.ScaleType INSTANCE = new CoverScaleMatrix();

        public CoverScaleMatrix() {
        }

        @Override
        public Matrix getTransform(final Matrix outTransform,
                        final Rect parentRect,
                        final int preWidth,
                        final int preHeight,
                        final float focusX,
                        final float focusY) {
            // Scales the image to the parent's width and centers it vertically. For example, a
            // parent of 1080 by 1920 at top 0 and an image of 540 by 540 give scale 2.0, a scaled
            // height of 1080 and an offset of (1920 - 1080) * 0.5 = 420.
            float scale = parentRect.width() / (float) preWidth;
            float boundedDy = parentRect.top
                    + (parentRect.height() - scale * preHeight) * 0.5f;
            outTransform.setScale(scale, scale);
            // Adding 0.5 before the int cast rounds a non-negative offset to the nearest pixel, so
            // 420.6 becomes 421. A negative offset, from an image that is taller than the parent
            // after scaling, is truncated toward zero instead.
            outTransform.postTranslate(0, (int) (boundedDy + 0.5f));
            return null;
        }

    }

}
