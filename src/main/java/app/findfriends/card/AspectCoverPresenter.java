/*
 * Loads a feed's thumbnail into the card image view, sized by an aspect ratio taken from the feed
 * and capped at 16:9. onBind validates the feed, packs the thumbnail URL and photo id into an
 * ImageRequestInfo, and passes it to bindCover, which builds a Fresco controller over the
 * thumbnail requests. One RealShowCoverParamsBuilder per bind is shared by the request listener
 * and the controller listener. When the final image is set, the listener posts a FeedCoverSetEvent
 * built from those params and, on the next draw, logs how long the image took to appear.
 */
package app.findfriends.card;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.log.realtime.RealShowRequestListener;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.log2.EventLogger;
import app.feed.report.StatLogger;
import app.feed.user.FeedUtils;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;

import org.greenrobot.eventbus.EventBus;

public class AspectCoverPresenter extends BaseViewHolder<Feed> {
    /**
     * Cached in onInitViews; onBind depends on that having run first.
     */
    public KwaiImageView coverView;

    @Override
    public void onInitViews() {
        super.onInitViews();
        coverView = (KwaiImageView) getView();
    }

    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // A null feed leaves the view showing whatever the previous bind put there.
        if (feed == null) {
            return;
        }
        // With no user the image is cleared and the placeholder is made fully transparent
        // (ColorDrawable(0)).
        if (feed.mUser == null) {
            coverView.setImageDrawable(null);
            coverView.setPlaceHolderImage(new ColorDrawable(0));
            return;
        }
        float aspectRatio = FeedUtils.getThumbnailAspectRatio(feed);
        // Example: a ratio of 2.0 exceeds 16/9 ≈ 1.778, so it becomes 1.778 and the view receives
        // 1/1.778 = 0.5625; a ratio of 1.0 passes through unchanged and the view receives 1.0.
        if (aspectRatio > 16f / 9f) {
            aspectRatio = 16f / 9f;
        }
        coverView.setAspectRatio(1.0f / aspectRatio);
        String thumbnailUrl = FeedUtils.getThumbnailUrl(feed);

        // This info becomes the controller's caller context, which Fresco hands back to the
        // listener's onSubmit.
        ImageRequestInfo.ImageRequestInfoBuilder builder = ImageRequestInfo.newBuilder();
        builder.setLabel(thumbnailUrl);
        builder.setCategory(feed.mPhoto.mId);
        ImageRequestInfo imageInfo = builder.build();

        bindCover(coverView, feed, PhotoImageSize.MIDDLE, imageInfo);
    }

    /**
     * Returns the thumbnail requests it built. When that array is empty, the controller stays null
     * and setting it drops any earlier image, leaving only the feed's cover color as placeholder.
     */
    public ImageRequest[] bindCover(final KwaiImageView coverIv, final Feed feed, PhotoImageSize middle, final ImageRequestInfo imageInfo) {
        AbstractDraweeController controller = null;
        // A new builder for each bind, so the params posted later come only from this bind's
        // requests.
        final RealShowCoverParamsBuilder paramsBuilder = new RealShowCoverParamsBuilder();

        ImageRequest[] requests = ImageRequestHelper.createThumbnailRequests(
                feed, middle, new RealShowRequestListener(paramsBuilder));
        // The placeholder color is set before loading, so the feed's cover color shows until an
        // image arrives.
        coverIv.setPlaceHolderImage(new ColorDrawable(FeedUtils.getCoverColor(feed)));
        if (requests.length > 0) {
            // setOldController lets Fresco reuse the view's current controller where it can; the
            // requests are tried in order and the first that yields an image is shown.
            controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(imageInfo)
                    .setOldController(coverIv.getController())
                    .setControllerListener(new AspectCoverControllerListener(coverIv, paramsBuilder))
                    .setFirstAvailableImageRequests(requests, false)
                    .build();

        }
        coverIv.setController(controller);
        return requests;
    }

    /**
     * One listener per bind, holding the target view and that bind's params builder.
     */
    class AspectCoverControllerListener extends BaseControllerListener<ImageInfo> {
        public KwaiImageView view;
        /**
         * Filled in onSubmit when the caller context is an ImageRequestInfo.
         */
        public ImageRequestInfo imageInfo;
        public RealShowCoverParamsBuilder paramsBuilder;

        public AspectCoverControllerListener(KwaiImageView view, RealShowCoverParamsBuilder coverParamsBuilder) {
            this.view = view;
            this.paramsBuilder = coverParamsBuilder;
        }

        @Override
        public void onSubmit(String id, Object imageInfo) {
            super.onSubmit(id, imageInfo);
            if (imageInfo instanceof ImageRequestInfo) {
                this.imageInfo = (ImageRequestInfo) imageInfo;
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // Only the throwable's message is logged, and that message may be null.
            EventLogger.logEvent(throwable.getMessage());
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // Reads the holder's current item rather than a captured feed, so the event concerns
            // whatever the holder shows when the image lands; items without a user are skipped.
            Feed coverParam = getItem();
            if (coverParam == null || coverParam.mUser == null) {
                return;
            }
            EventBus.getDefault().post(
                    new FeedCoverSetEvent(coverParam, paramsBuilder.buildCoverParams()));
            // The timestamp is taken here, so the measured time runs from final image set to first
            // draw.
            reportShow(coverParam, SystemClock.elapsedRealtime());
        }

        public final void reportShow(final Feed feed, final long loadTime) {
            // Registers a one-shot draw listener on the image view.
            view.setOnDrawListener(() -> {
                // Cleared first, so the listener fires once per final image set.
                view.clearDrawListener();
                long showTime = SystemClock.elapsedRealtime() - loadTime;
                // Only feeds with a non-empty pass-back value are logged, with code 804 and the
                // delay in milliseconds; e.g. set at 1000 ms and drawn at 1016 ms gives 16.
                if (!TextUtils.isEmpty(feed.mPassBack.value)) {
                    StatLogger.log(feed, getPosition(), 804,
                            showTime);
                }
            });
        }
    }

}
