/*
 * Loads a feed card's cover image and reports when it is shown. onBind sizes the view and calls
 * loadCover. loadCover builds thumbnail requests tied to a RealShowCoverParamsBuilder and attaches
 * a CoverImageListener. When the final image is set, the listener posts a FeedCoverSetEvent with
 * the builder's params. It also installs a CoverDrawListener that logs the time until the first
 * draw.
 */
package app.feed.card;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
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
import org.greenrobot.eventbus.EventBus;

public class FeedCoverPresenter extends BaseViewHolder<Feed> {
  public KwaiImageView coverView;


  @Override
  public void onCreate() {
    super.onCreate();
    coverView = (KwaiImageView) getView().findViewById(R.id.player);
  }

  @Override
  public void onBind(Feed feed, PresenterViewHolder.HolderState pageBundle) {
    super.onBind(feed, pageBundle);
    if (feed == null) {
      return;
    }
    // Cards without a user get an empty image and a transparent placeholder, and no load is
    // started.
    if (feed.mUser == null) {
      coverView.setImageDrawable(null);
      coverView.setPlaceHolderImage(new ColorDrawable(Color.TRANSPARENT));
      return;
    }

    float aspectRatio = FeedUtils.getThumbnailAspectRatio(feed);
    // The ratio is capped at 16:9 and then inverted for the view; for example 2.0 is capped to
    // about 1.78, giving a view ratio of about 0.56.
    if (aspectRatio > (16.0f / 9.0f)) {
      aspectRatio = 16.0f / 9.0f;
    }
    // 设置封面纵横比
    coverView.setAspectRatio(1.0f / aspectRatio);
    String thumbnailUrl = FeedUtils.getThumbnailUrl(feed);
    ImageRequestInfo.ImageRequestInfoBuilder builder = ImageRequestInfo.newBuilder();
    builder.setLabel(thumbnailUrl);
    // This request info becomes the caller context that CoverImageListener receives in onSubmit.
    builder.setCategory(feed.mPhoto.mId);
    ImageRequestInfo requestInfo = builder.build();
    loadCover(coverView, feed, PhotoImageSize.MIDDLE, requestInfo);
  }

  /**
   * Returns the requests it built, which may be empty; in that case no controller is built and the
   * view is given null.
   */
  public ImageRequest[] loadCover(
      KwaiImageView view, Feed feed, PhotoImageSize size, ImageRequestInfo requestInfo) {
    RealShowCoverParamsBuilder coverParamsBuilder = new RealShowCoverParamsBuilder();
    // The same params builder goes to the request listener and to CoverImageListener, so both work
    // on one shared instance.
    ImageRequest[] coverRequests = ImageRequestHelper.createThumbnailRequests(feed, size,
        new RealShowRequestListener(coverParamsBuilder));

    // Caution that ColorDrawable is mutable, don't use the same instance for multiple views.
    view.setPlaceHolderImage(new ColorDrawable(FeedUtils.getCoverColor(feed)));
    AbstractDraweeController controller = null;

    if (coverRequests.length > 0) {
      PipelineDraweeControllerBuilder newBuilder = Fresco.newDraweeControllerBuilder().setCallerContext(requestInfo);
      controller = newBuilder
          .setOldController(view.getController())
          .setControllerListener(new CoverImageListener(this, view, coverParamsBuilder))
          .setFirstAvailableImageRequests(coverRequests, false)
          .build();
    }
    view.setController(controller);
    return coverRequests;
  }

  /**
   * A new listener is created for each load; it holds the view and the shared params builder.
   */
  static class CoverImageListener extends BaseControllerListener<ImageInfo> {
    final FeedCoverPresenter presenter;
    public KwaiImageView coverView;

    public ImageRequestInfo requestInfo;
    public RealShowCoverParamsBuilder paramsBuilder;

    public CoverImageListener(FeedCoverPresenter presenter, KwaiImageView view, RealShowCoverParamsBuilder builder) {
      this.presenter = presenter;
      coverView = view;
      paramsBuilder = builder;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
      super.onSubmit(id, callerContext);
      // Stored only when the context is an ImageRequestInfo; any other context leaves the field
      // unchanged.
      if (callerContext instanceof ImageRequestInfo) {
        requestInfo = (ImageRequestInfo) callerContext;
      }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
      super.onFailure(id, throwable);
      // Only the failure message is logged, and it may be null.
      EventLogger.logEvent(throwable.getMessage());
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
      // Uses the feed bound at this moment, not one captured when the load began. With no feed or
      // no user, nothing is posted or timed.
      final Feed feed = presenter.getHelper();
      if (feed == null || feed.mUser == null) {
        return;
      }

      EventBus.getDefault().post(new FeedCoverSetEvent(feed, paramsBuilder.buildCoverParams()));

      // Timing starts when the image is set, so the logged time covers only the gap until the view
      // first draws it.
      long startTime = SystemClock.elapsedRealtime();
      setDrawListener(feed, startTime);
    }

    public final void setDrawListener(Feed feed, long startTime) {
      coverView.setOnDrawListener(new CoverDrawListener(this, startTime, feed));
    }
  }
}
