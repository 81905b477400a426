/*
 * Loads a feed's thumbnail into the card image view with a Fresco controller, without changing the
 * view's aspect ratio. onBind validates the feed and user, builds an ImageRequestInfo from the
 * thumbnail URL and photo id, and calls bindCover. When the final image is set, the controller
 * listener posts a FeedCoverSetEvent with params gathered by the request listener, then times the
 * gap until the next draw and logs it for feeds that carry a pass-back value.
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

public class CoverPresenter extends BaseViewHolder<Feed> {
    @Override
    public void onBind(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.onBind(feed, holderState);
        // A null feed leaves the view as the previous bind left it.
        if (feed == null) {
            return;
        }
        KwaiImageView kwaiImageView = (KwaiImageView) getView();
        // No user: clear the image and make the placeholder fully transparent.
        if (feed.mUser == null) {
            kwaiImageView.setImageDrawable(null);
            kwaiImageView.setPlaceHolderImage(new ColorDrawable(0));
            return;
        }

        String thumbnailUrl = FeedUtils.getThumbnailUrl(feed);

        // Label and category travel as Fresco's caller context and come back in onSubmit.
        ImageRequestInfo.ImageRequestInfoBuilder builder = ImageRequestInfo.newBuilder();
        builder.setLabel(thumbnailUrl);
        builder.setCategory(feed.mPhoto.mId);
        ImageRequestInfo imageInfo = builder.build();

        bindCover(kwaiImageView, feed, PhotoImageSize.MIDDLE, imageInfo);
    }

    /**
     * Returns the requests built for the feed. An empty array leaves the controller null, so
     * setController drops the old image and only the cover-color placeholder remains.
     */
    public ImageRequest[] bindCover(final KwaiImageView coverIv, final Feed feed, PhotoImageSize middle, final ImageRequestInfo imageInfo) {
        AbstractDraweeController controller = null;
        // Shared by the requests' RealShowRequestListener and the controller listener, so the
        // posted params describe this bind's load.
        final RealShowCoverParamsBuilder paramsBuilder = new RealShowCoverParamsBuilder();

        ImageRequest[] requests = ImageRequestHelper.createThumbnailRequests(
                feed, middle, new RealShowRequestListener(paramsBuilder));
        coverIv.setPlaceHolderImage(new ColorDrawable(FeedUtils.getCoverColor(feed)));
        if (requests.length > 0) {
            // Reuses the view's existing controller where possible and shows the first request in
            // the array that yields an image.
            controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(imageInfo)
                    .setOldController(coverIv.getController())
                    .setControllerListener(new CoverControllerListener(coverIv, paramsBuilder))
                    .setFirstAvailableImageRequests(requests, false)
                    .build();

        }

        coverIv.setController(controller);
        return requests;
    }

    /**
     * Per-bind listener that reports the final image and the time until it is drawn.
     */
    class CoverControllerListener extends BaseControllerListener<ImageInfo> {
        public KwaiImageView view;
        public ImageRequestInfo imageInfo;
        public RealShowCoverParamsBuilder paramsBuilder;

        public CoverControllerListener(KwaiImageView view, RealShowCoverParamsBuilder coverParamsBuilder) {
            this.view = view;
            this.paramsBuilder = coverParamsBuilder;
        }

        @Override
        public void onSubmit(String id, Object imageInfo) {
            super.onSubmit(id, imageInfo);
            if (imageInfo instanceof ImageRequestInfo) {
                // Kept only when the caller context is an ImageRequestInfo.
                this.imageInfo = (ImageRequestInfo) imageInfo;
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // The logged message may be null for throwables without one.
            EventLogger.logEvent(throwable.getMessage());
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            // Uses the holder's current item, so a rebound holder reports its new feed; items
            // without a user post nothing.
            Feed coverParam = getItem();
            if (coverParam == null || coverParam.mUser == null) {
                return;
            }
            EventBus.getDefault().post(
                    new FeedCoverSetEvent(coverParam, paramsBuilder.buildCoverParams()));
            // Load time is sampled when the final image is set, before the view redraws.
            reportShow(coverParam, SystemClock.elapsedRealtime());
        }

        public final void reportShow(final Feed feed, final long loadTime) {
            // One-shot draw listener: it clears itself, then logs code 804 with elapsed
            // milliseconds when the pass-back value is non-empty.
            view.setOnDrawListener(() -> {
                view.clearDrawListener();
                long showTime = SystemClock.elapsedRealtime() - loadTime;
                if (!TextUtils.isEmpty(feed.mPassBack.value)) {
                    StatLogger.log(feed, getPosition(), 804,
                            showTime);
                }
            });
        }
    }
}
