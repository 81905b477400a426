/*
 * Loads a feed's cover thumbnail into its image view through Fresco and reports cover display
 * events. bindData caps the aspect ratio and builds a request label, then loadCover creates the
 * thumbnail requests and a controller whose listener shares a RealShowCoverParamsBuilder with the
 * request listener. When the final image is set, the listener posts a FeedCoverSetEvent with the
 * built params and arms a CoverDrawListener2, which logs the time until the cover is first drawn.
 */
package app.feed.card;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;

import com.facebook.imagepipeline.request.ImageRequest;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.image.tools.PhotoImageSize;
import com.dalrario.kwik.log.realtime.FeedCoverSetEvent;
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder;
import com.dalrario.kwik.log.realtime.RealShowRequestListener;
import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.log2.EventLogger;
import app.feed.user.FeedUtils;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import org.greenrobot.eventbus.EventBus;

public class FeedCoverPresenter2 extends BaseViewHolder<Feed> {
    public KwaiImageView coverView;

    @Override
    public void bindViews() {
        super.bindViews();

        coverView = (KwaiImageView) getView().findViewById(R.id.player);
    }

    @Override
    public void bindData(Feed feed, PresenterViewHolder.HolderState holderState) {
        super.bindData(feed, holderState);
        if (feed == null) {
            return;
        }

        // A feed without a user gets no image load: the old image is cleared and a transparent
        // placeholder keeps the previous cover from showing.
        if (feed.mUser == null) {
            coverView.setImageDrawable(null);
            coverView.setPlaceHolderImage(new ColorDrawable(Color.TRANSPARENT));
            return;
        }

        float aspectRatio = FeedUtils.getThumbnailAspectRatio(feed);
        // Ratios above 1.7777778 are capped; for example 2.0 becomes 1.7777778 and the view gets 1
        // / 1.7777778, about 0.5625, while 1.25 passes through and gives 0.8.
        aspectRatio = aspectRatio > 1.7777778F ? 1.7777778F : aspectRatio;
        coverView.setAspectRatio(1 / aspectRatio);

        String thumbnailUrl = FeedUtils.getThumbnailUrl(feed);
        // The URL and photo id only travel as caller context; onSubmit stores this object on the
        // controller listener.
        ImageRequestInfo info = ImageRequestInfo.newBuilder()
                .setLabel(thumbnailUrl)
                .setCategory(feed.mPhoto.mId)
                .build();
        loadCover(coverView, feed, PhotoImageSize.MIDDLE, info);
    }

    /**
     * 加载封面
     *
     * @param coverView 承载封面的View
     */
    public ImageRequest[] loadCover(KwaiImageView coverView, Feed feed, PhotoImageSize imageSize, ImageRequestInfo imageInfo) {

        // The same builder goes to the request listener and the controller listener, so parameters
        // gathered while requests run are there when onFinalImageSet builds them.
        RealShowCoverParamsBuilder builder = new RealShowCoverParamsBuilder();
        ImageRequest[] coverRequests = ImageRequestHelper.createThumbnailRequests(feed, imageSize, new RealShowRequestListener(builder));
        // 设置预览图
        coverView.setPlaceHolderImage(new ColorDrawable(FeedUtils.getCoverColor(feed)));
        AbstractDraweeController controller = null;
        // With no thumbnail requests the controller stays null, so setController(null) detaches
        // the previous controller and only the placeholder color shows; passing the old controller
        // lets Fresco reuse it.
        if (coverRequests.length > 0) {
            controller = Fresco.newDraweeControllerBuilder()
                    .setCallerContext(imageInfo)
                    .setOldController(coverView.getController())
                    .setControllerListener(new CoverControllerListener(coverView, builder))
                    .setFirstAvailableImageRequests(coverRequests, false)
                    .build();
        }
        coverView.setController(controller);
        return coverRequests;
    }

    class CoverControllerListener extends BaseControllerListener<ImageInfo> {
        final FeedCoverPresenter2 presenter = FeedCoverPresenter2.this;

        public KwaiImageView view;
        public RealShowCoverParamsBuilder paramsBuilder;
        public ImageRequestInfo imageInfo;

        public CoverControllerListener(KwaiImageView view, RealShowCoverParamsBuilder builder) {
            this.view = view;
            this.paramsBuilder = builder;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            if (callerContext instanceof ImageRequestInfo) {
                imageInfo = (ImageRequestInfo) callerContext;
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // A failure only writes the exception message to the event log; the placeholder color
            // stays.
            EventLogger.logEvent(throwable.getMessage());
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            Feed feed = getItem();
            // Reads the presenter's currently bound item and skips the same null and no-user cases
            // that bindData skips.
            if (feed == null || feed.mUser == null) {
                return;
            }
            EventBus.getDefault().post(new FeedCoverSetEvent(feed, paramsBuilder.buildCoverParams()));
            // The start time is taken here, so the reported cost covers only the span from final
            // image set to first draw.
            bindDrawListener(feed, SystemClock.elapsedRealtime());
        }

        public final void bindDrawListener(Feed feed, long startTime) {
            view.setOnDrawListener(new CoverDrawListener2(CoverControllerListener.this, startTime, feed));
        }
    }
}
