/*
 * Shows a feed card's cover image, sizes the player area to the photo's shape, and starts or
 * updates playback in response to taps and bus events. Binding loads the cover through Fresco with
 * a CoverImageListener. When the final image is set, that listener posts a cover-set event, marks
 * the cover loaded and installs a CoverDrawListener that times the first draw. A cover-show report
 * is sent for image feeds only once coverLoaded and autoPlayReady are both true. It is tried from
 * two places: after that first draw and on a FeedWrapper event, so whichever condition becomes
 * true last triggers it. FeedState events carry play, autoplay and progress commands and are acted
 * on only when they name the bound feed.
 */
package app.feed.item.actions;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import app.common.ResourceUtils;
import app.feature.config.FeatureFlags;
import app.feed.log2.EventLogger;
import app.feed.model3.FeedState;
import app.feed.model3.FeedWrapper;
import feed.music.util.FeedMusicHelper;
import app.feed.stats.FeedLogger;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;
import media.player.feed.FeedPlayer;
import f.j.d.V.stat.VideoStatBuilder;
import app.feed.user.FeedUtils;
import app.player.view.FeedPlayerController;
import app.util.DensityUtils;
import app.util.DisplayUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;
import app.log.proto.ClickEvent;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for a single feed's cover and inline player area; it stays registered on the event bus
 * from onCreate until onDestroy.
 */
public class SingleFeedCoverPresenter extends BaseViewHolder<Feed> {
    public static final int COVER_HEIGHT = DensityUtils.dpToPx(48);

    public KwaiImageView coverImage;
    public ViewGroup playerLayout;
    public ImageView pauseIcon;
    public final FeedPlayerController<FeedPlayer> playController;
    /**
     * 0 forces a 16:9 cover; any other value follows the photo's own ratio.
     */
    public int coverMode;

    /**
     * True while the latest FeedWrapper event named this card's feed.
     */
    public boolean autoPlayReady;
    /**
     * Reset when a new cover controller listener is created, set once the final image arrives.
     */
    public boolean coverLoaded;

    public SingleFeedCoverPresenter(FeedPlayerController<FeedPlayer> playController) {
        // Defaults to the photo-ratio cover mode.
        this(playController, 1);
    }

    public SingleFeedCoverPresenter(FeedPlayerController<FeedPlayer> playController, int coverMode) {
        this.playController = playController;
        this.coverMode = coverMode;
    }

    /**
     * Static accessors for the bound feed, used by the listener classes.
     */
    public static Object boundFeed(SingleFeedCoverPresenter presenter) {
        return presenter.getModel();
    }

    public static Object currentFeed(SingleFeedCoverPresenter presenter) {
        return presenter.getModel();
    }

    /**
     * Entry point for CoverDrawListener after the first draw.
     */
    public static void dispatchCoverShow(SingleFeedCoverPresenter presenter, Feed feed) {
        presenter.logCoverShow(feed);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("autoplay", "Cover-onCreate: ");
        // Guards against EventBus's error on double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        coverImage = (KwaiImageView) findView(R.id.iv_cover);
        pauseIcon = (ImageView) findView(R.id.feed_pause);

        playerLayout = (ViewGroup) findView(R.id.player_layout);
        pauseIcon.setImageDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_home_feed_paly_normal));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState state) {
        super.bind(feed, state);
        // Order matters: the player height is set before the cover loads, so the layout already
        // has its final size.
        updatePlayerHeight();
        bindCover(feed);
        bindClick();
        // Image feeds have nothing to play, so the play icon is hidden; it is shown for every
        // other type.
        if (FeedUtils.isImageType(getModel())) {
            pauseIcon.setVisibility(View.GONE);
        } else {
            pauseIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Height-to-width ratio, capped at 1.125 when the flag allows, e.g. 1.5 becomes 1.125.
     */
    public final float getAspectRatio() {
        float ratio = FeedUtils.getPhotoAspectRatio(getModel());
        if (ratio > 1.125F && FeatureFlags.isAlwaysAvailable()) {
            ratio = 1.125F;
        }
        return ratio;
    }

    public final void bindCover(Feed feed) {
        // With no user the cover is cleared to a transparent placeholder and no image load starts.
        if (feed == null) return;
        if (feed.mUser == null) {
            coverImage.setImageDrawable(null);
            coverImage.setPlaceHolderImage(new ColorDrawable(0));
            return;
        }
        // 封面
        if (coverMode == 0) {
            coverImage.setAspectRatio(1.7777778f);
        } else {
            // The view takes width over height, so the ratio is inverted, e.g. 1 / 1.125 ≈ 0.889.
            coverImage.setAspectRatio(1 / getAspectRatio());
        }
        String url = FeedUtils.getThumbnailUrl(feed);
        ImageRequestInfo.ImageRequestInfoBuilder infoBuilder = ImageRequestInfo.newBuilder();
        // Label and category go out as the request's caller context and reach
        // CoverImageListener.onSubmit.
        infoBuilder.setLabel(url);
        infoBuilder.setCategory(feed.mPhoto.mId);
        ImageRequestInfo imageInfo = infoBuilder.build();
        loadCoverImage(coverImage, feed, PhotoImageSize.MIDDLE, imageInfo);
    }

    /**
     * Builds the thumbnail requests and a controller for them; the same params builder is shared
     * by the request listener and the controller listener, so data from the load reaches the
     * cover-set event.
     */
    public ImageRequest[] loadCoverImage(final KwaiImageView view, Feed feed, PhotoImageSize size, ImageRequestInfo imageInfo) {
        final RealShowCoverParamsBuilder paramsBuilder = new RealShowCoverParamsBuilder();
        RealShowRequestListener requestListener = new CoverRequestListener(this, paramsBuilder);

        ImageRequest[] requests = ImageRequestHelper.createThumbnailRequests(feed, size, requestListener);
        // The feed's cover colour shows until an image arrives.
        view.setPlaceHolderImage(new ColorDrawable(FeedUtils.getCoverColor(feed)));
        com.facebook.drawee.controller.AbstractDraweeController controller = null;
        // With no requests the controller stays null and the view is given no controller.
        if (requests.length > 0) {
            // Passing the old controller lets Fresco reuse it. The first request whose image is
            // available is displayed.
            controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                    .setCallerContext(imageInfo)
                    .setOldController(view.getController())
                    .setControllerListener(new CoverImageListener(view, paramsBuilder))
                    .setFirstAvailableImageRequests(requests, false)
                    .build();
        }

        view.setController(controller);
        return requests;
    }

    /**
     * Controller listener for one cover load. Creating it resets coverLoaded, so a new load clears
     * the previous cover's flag.
     */
    class CoverImageListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
        public ImageRequestInfo imageInfo;
        public KwaiImageView view;
        public RealShowCoverParamsBuilder coverParamsBuilder;

        public CoverImageListener(final KwaiImageView view, RealShowCoverParamsBuilder coverParamsBuilder) {
            this.view = view;
            this.coverParamsBuilder = coverParamsBuilder;
            setCoverLoaded(SingleFeedCoverPresenter.this, false);
        }

        // Presenter that owns this listener.
        SingleFeedCoverPresenter getPresenter() {
            return SingleFeedCoverPresenter.this;
        }

        @Override
        public void onSubmit(String id, Object imageInfo) {
            super.onSubmit(id, imageInfo);
            // Keeps the request info only when the caller context has the expected type.
            if (imageInfo instanceof ImageRequestInfo) {
                this.imageInfo = (ImageRequestInfo) imageInfo;
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // Logs only the failure message; coverLoaded stays false.
            EventLogger.logEvent(throwable.getMessage());
        }

        @Override
        public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable animatable) {
            // Checks the feed bound now, not the one that started the load, and stops if there is
            // none or it has no user.
            Feed feed = (Feed) currentFeed(SingleFeedCoverPresenter.this);
            if (feed == null || feed.mUser == null) {
                return;
            }

            EventBus.getDefault().post(new FeedCoverSetEvent(feed, coverParamsBuilder.buildCoverParams()));
            // The draw listener is stamped with this moment, so the later draw measures time from
            // image set to screen.
            setDrawListener(feed, SystemClock.elapsedRealtime());
            setCoverLoaded(SingleFeedCoverPresenter.this, true);
        }

        public final void setDrawListener(final Feed feed, final long createTime) {
            view.setOnDrawListener(new CoverDrawListener(this, createTime, feed));
        }
    }

    /**
     * Video feeds post a play event through the bus; other feeds go to openPlayer.
     */
    public final void bindClick() { //点击封面事件
        ((ViewGroup) coverImage.getParent()).setOnClickListener(v -> {
            if (FeedUtils.isVideoType(getModel())) {
                postPlayEvent();
            } else {
                openPlayer();
            }
        });
    }

    public final void updatePlayerHeight() {  //适配动态cover高度
        // Leaves the height alone once the player is prepared, so an active player is not resized.
        if (playController.isPrepared()) {
            return;
        }

        // Height is screen width times the ratio, rounded up, e.g. 1080 × 1.125 = 1215.
        final int playerHeight = (int) Math.ceil(ScreenUtils.getRealScreenWidth() * getAspectRatio());

        playerLayout.getLayoutParams().height = playerHeight;
        playerLayout.requestLayout();
    }

    public final void openPlayer() {
        // Acts only when the music helper check passes; otherwise a tap does nothing.
        if (FeedMusicHelper.isMusicIndia()) {
            int[] location = ViewUtils.getLocationOnScreen(getView());
            // The vertical offset excludes the status bar, e.g. 600 − 72 = 528.
            playController.bind(getModel(), (ViewGroup) getView().findViewById(R.id.player_layout), location[1] - DisplayUtils.getStatusBarHeight(getActivity()));
        }
    }

    /**
     * The event is posted on the bus, and this presenter's own FeedState handler receives it too.
     */
    public final void postPlayEvent() { //发送play事件
        FeedState feedState = new FeedState(getModel(), 0);
        feedState.setType(1);
        EventBus.getDefault().post(feedState);
    }

    public int getPosition() {
        return (int) getExtra(1);
    }

    /**
     * Autoplay is started only when the helper's region check passes.
     */
    public final void playIfVisible(int state) {
        if (FeedMusicHelper.isIndia()) {
            playVideo(state, false);
        }
    }

    public final void updatePlaybackState(int state) {
        // Progress is forwarded only if the controller is playing this card's feed.
        if (getModel().equals(playController.getFeed())) {
            playController.setPosition(state);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedState feedState) {
        if (!Objects.equals(feedState.feed, getModel())) {
            return;
        }
        // Case 1 updates progress from status, case 0 tries autoplay, and case 2 forces playback;
        // other values are ignored.
        switch (feedState.position) {
            case 1:
                updatePlaybackState(feedState.status);
                break;
            case 0:
                playIfVisible(feedState.type);
                break;
            case 2:
                playVideo(feedState.type, true);
                break;
            default:
                break;
        }
    }

    public final void playVideo(int playState, boolean play) {
        // Plays only while the view is attached and the feed is a video, so a detached recycled
        // view never starts playback.
        if (getView().getParent() != null && FeedUtils.isVideoType(getModel())) {
            Log.i("autoplay", "playVideo:  feed :" + FeedUtils.getPhotoId(getModel()) + "  view: " + getView().hashCode());
            FeedLogger.logPhotoPlay(getPosition(), getModel());
            playController.bindAutoPlay(getModel(), (ViewGroup) coverImage.getParent(), playState, play);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedWrapper feedWrapper) {
        // Once ready, later events only update the flag; the show is logged only on the change
        // from not ready to ready, e.g. match then match logs once.
        if (autoPlayReady) {
            autoPlayReady = Objects.equals(getModel(), feedWrapper.feed);
            return;
        }
        autoPlayReady = Objects.equals(getModel(), feedWrapper.feed);
        logCoverShow(feedWrapper.feed);
    }

    public final boolean isCoverLoaded() {
        return coverLoaded;
    }

    public static boolean setCoverLoaded(SingleFeedCoverPresenter presenter, boolean isCoverLoaded) {
        presenter.coverLoaded = isCoverLoaded;
        return isCoverLoaded;
    }

    /**
     * Sends the cover-show stat only for an image feed whose cover has loaded and whose card is
     * the current autoplay target.
     */
    public final void logCoverShow(Feed feed) {
        if (FeedUtils.isImageType(feed) && isCoverLoaded() && autoPlayReady) {
            ClickEvent event = new ClickEvent();
            event.type = 4;
            event.flags = 285;
            event.url = String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", getPosition());
            event.params = FeedUtils.buildStatParams(feed).toString();
            VideoStatBuilder statBuilder = new VideoStatBuilder();
            // The photo id serves as the session id.
            statBuilder.setSessionId(FeedUtils.getPhotoId(feed));
            statBuilder.setSourceType(2);
            statBuilder.setNetworkType(event);
            statBuilder.report();
        }
    }

}
