/*
 * Binds the cover area of a feed card: it sizes the player container from the thumbnail's aspect
 * ratio, loads the cover through Fresco, and starts video playback. A tap on a video card is
 * broadcast as a FeedState on EventBus and handled in onEvent by each card whose model matches,
 * which hands the feed to the FeedPlayerController; taps on other cards bind the player directly.
 * The inner listener marks coverLoaded once the final image is set. That flag, together with
 * isCurrentFeed kept up to date from FeedWrapper events, gates the auto-play log for image feeds.
 * EventBus registration is tied to onInit and onRelease.
 */
package app.feed.card2;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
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
import app.feature.config.FeatureFlags;
import app.feed.log2.EventLogger;
import app.feed.model3.FeedState;
import app.feed.model3.FeedWrapper;
import feed.music.util.FeedMusicHelper;
import app.feed.stats.FeedLogger;
import app.feed.user.FeedUtils;
import app.image.ImageRequestInfo;
import app.image.request.ImageRequestHelper;
import app.log.proto.ClickEvent;
import app.player.view.FeedPlayerController;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.DisplayUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;
import media.player.feed.FeedPlayer;
import f.j.d.V.stat.VideoStatBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;
import java.util.Objects;

public class FeedCoverPresenter2 extends BaseViewHolder<Feed> {

    /**
     * Size of the play badge; half of it becomes the badge background's corner radius in onInit,
     * so 48dp gives a 24dp radius.
     */
    public static final int PLAY_ICON_SIZE = DensityUtils.dpToPx(48F);
    public ViewGroup playerLayout;
    public ImageView pauseIcon;
    public KwaiImageView coverView;

    /**
     * Supplied by the caller; updateCoverHeight, startPlayback, playVideo and seekPlayer all act
     * through it.
     */
    public final FeedPlayerController<FeedPlayer> videoPlayer;

    /**
     * A value of 0 gives the cover a fixed 16:9 ratio in bindCover, and any other value follows
     * the thumbnail; the one-argument constructor passes 1.
     */
    public int coverMode;
    /**
     * True while the feed most recently announced by a FeedWrapper event equals this card's model;
     * see onEvent(FeedWrapper).
     */
    public boolean isCurrentFeed;
    /**
     * Cleared when a cover load listener is created and set once the final image is shown; read by
     * logAutoPlay.
     */
    public boolean coverLoaded;

    public final boolean isCoverLoaded() {
        return coverLoaded;
    }

    public FeedCoverPresenter2(FeedPlayerController<FeedPlayer> videoPlayer) {
        this(videoPlayer, 1);
    }

    public FeedCoverPresenter2(FeedPlayerController<FeedPlayer> videoPlayer, int coverMode) {
        this.videoPlayer = videoPlayer;
        this.coverMode = coverMode;
    }

    @Override
    public void bind(Feed feed, PresenterViewHolder.HolderState state) {
        super.bind(feed, state);

        // The height is set before the cover is bound, and the click listener is installed again
        // on each bind.
        updateCoverHeight();
        bindCover(feed);
        bindClickListener();

        // Image feeds hide the play badge; every other type shows it.
        if (FeedUtils.isImageType(getModel())) {
            pauseIcon.setVisibility(View.GONE);
        } else {
            pauseIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        Log.i("autoplay", "Cover-onCreate: ");
        // Guarded because EventBus throws if the same subscriber is registered twice, which a
        // repeated onInit would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        coverView = (KwaiImageView) findView(R.id.iv_cover);

        pauseIcon = (ImageView) findView(R.id.feed_pause);
        playerLayout = (ViewGroup) findView(R.id.player_layout);

        pauseIcon.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_000000_alpha_24, PLAY_ICON_SIZE / 2));
        Drawable playIcon = DrawableFactory.createProgressRingDrawable(R.drawable.profile_card_ic_play,
                R.color.color_ffffff, 0, false);
        pauseIcon.setImageDrawable(playIcon);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Pairs with the registration in onInit, so a released holder no longer receives FeedState
        // or FeedWrapper events.
        EventBus.getDefault().unregister(this);
    }

    public int getPosition() {
        // The extra under key 1 is cast and unboxed, so it must be set before anything logs or
        // builds a URL with the position.
        return (Integer) getExtra(1);
    }

    public final void updateCoverHeight() {
        if (videoPlayer.isPrepared()) {
            //如果已经准备好，就无需调整播放界面的宽高
            return;
        }

        // The ratio acts as height over width here, since the height is factor times the screen
        // width; with the cap flag on, a 1.5 ratio is clamped to 1.125.
        float coverAspectRatio = FeedUtils.getThumbnailAspectRatio(getModel());
        float factor;
        //限制一下大图拉伸的大小
        if (coverAspectRatio > 9 / 8f && FeatureFlags.isCoverRatioLimited()) {
            factor = 9 / 8f;
        } else {
            factor = coverAspectRatio;
        }

        // Example: a factor of 1.125 on a 1080px-wide screen gives ceil(1215.0) = 1215px; without
        // the cap, a 1.5 ratio gives 1620px.
        int coverHeight = (int) Math.ceil(factor * ScreenUtils.getScreenWidth());

        // The existing LayoutParams are changed in place, so requestLayout is needed for the new
        // height to take effect.
        playerLayout.getLayoutParams().height = coverHeight;
        playerLayout.requestLayout();
    }

    /**
     * Taps go to the cover's parent: video feeds are broadcast through postPlayEvent, and anything
     * else binds the player directly.
     */
    public final void bindClickListener() {
        ((ViewGroup) coverView.getParent()).setOnClickListener(v -> {
            if (FeedUtils.isVideoType(getModel())) {
                postPlayEvent();
            } else {
                startPlayback();
            }
        });
    }

    public final void startPlayback() {
        // Only runs when FeedMusicHelper.isIndia() is true; otherwise the tap does nothing.
        boolean isAPlan = FeedMusicHelper.isIndia();
        if (!isAPlan) {
            return;
        }
        // The vertical offset is the view's top on screen minus the status bar; for example, a top
        // of 600px with a 72px bar gives 528.
        int[] startPos = ViewUtils.getLocationOnScreen(getView());
        videoPlayer.bind(getModel(), (ViewGroup) getView().findViewById(R.id.player_layout),
                startPos[1] - DisplayUtils.getStatusBarHeight((Context) getActivity()));
    }

    public final void postPlayEvent() {
        // Every registered cover presenter receives this event, and only those whose model equals
        // the feed act on it.
        FeedState state = new FeedState(getModel(), 0);
        state.setType(1);
        EventBus.getDefault().post(state);
    }

    public final void playFromPosition(int position) {
        playVideo(position, false);
    }

    public final void seekPlayer(int position) {
        // Seeks only when the player is currently bound to this card's feed.
        if (getModel().equals(videoPlayer.getFeed())) {
            videoPlayer.setPosition(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedState state) {
        // Each card receives every FeedState, so events for other feeds are ignored.
        if (!Objects.equals(state.feed, getModel())) {
            return;
        }

        // position selects the action: 0 plays from state.type as the start position, 2 does the
        // same with autoPlay set, and 1 seeks to state.status; other values are ignored.
        switch (state.position) {
            case 0:
                playFromPosition(state.type);
                break;
            case 2:
                playVideo(state.type, true);
                break;
            case 1:
                seekPlayer(state.status);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedWrapper wrapper) {
        // Only a change from not-current to current logs: a repeated matching event keeps the flag
        // true without logging, and a non-matching event clears it.
        if (isCurrentFeed) {
            isCurrentFeed = Objects.equals(getModel(), wrapper.feed);
            return;
        }

        isCurrentFeed = Objects.equals(getModel(), wrapper.feed);
        logAutoPlay(wrapper.feed);
    }

    public final void logAutoPlay(Feed feed) {
        // Logs only for image feeds whose cover has finished loading and that are currently the
        // announced feed.
        if (!FeedUtils.isImageType(feed) || !isCoverLoaded() || !isCurrentFeed) {
            return;
        }

        ClickEvent event = new ClickEvent();
        event.type = 4;
        event.flags = 285;
        event.url = String.format(Locale.ENGLISH, "ks://hot//single_feed/%d", getPosition());
        event.params = FeedUtils.buildStatParams(feed).toString();

        VideoStatBuilder statBuilder = new VideoStatBuilder();
        statBuilder.setSessionId(FeedUtils.getPhotoId(feed));
        statBuilder.setSourceType(2);
        statBuilder.setNetworkType(event);
        statBuilder.report();
    }

    /**
     * 封面图片加载和全展示
     */
    public final void bindCover(Feed feed) {
        // A null feed leaves the previous cover untouched.
        if (feed == null) {
            return;
        }

        // Without a user, the cover is cleared to a transparent placeholder and no image request
        // is made.
        if (feed.mUser == null) {
            coverView.setImageDrawable(null);
            coverView.setPlaceHolderImage(new ColorDrawable(0));
            return;
        }
        float factor;
        if (coverMode == 0) {
            factor = 16f / 9f;
            coverView.setAspectRatio(factor);
        } else {
            // The view gets the reciprocal of the thumbnail ratio, unlike the fixed 16:9 branch,
            // which passes its ratio as is.
            factor = FeedUtils.getThumbnailAspectRatio(feed);
            coverView.setAspectRatio(1 / factor);
        }

        String url = FeedUtils.getThumbnailUrl(feed);
        ImageRequestInfo.ImageRequestInfoBuilder builder = ImageRequestInfo.newBuilder();
        builder.setLabel(url);
        // Label and category carry the URL and photo id as caller context, which the listener's
        // onSubmit stores as coverInfo.
        builder.setCategory(feed.mPhoto.mId);

        loadCoverImage(coverView, feed, PhotoImageSize.MIDDLE, builder.build());
    }

    public ImageRequest[] loadCoverImage(KwaiImageView view, final Feed feed,
                                         PhotoImageSize size,
                                         final ImageRequestInfo info) {
        RealShowCoverParamsBuilder paramsBuilder = new RealShowCoverParamsBuilder();
        // The same params builder goes to the request listener and to CoverImageListener, so the
        // show event built in onFinalImageSet reads from the builder the requests were given.
        ImageRequest[] requests = ImageRequestHelper.createThumbnailRequests(feed, size, new RealShowRequestListener(paramsBuilder));

        // The placeholder takes the feed's cover colour until an image arrives.
        view.setPlaceHolderImage(new ColorDrawable(FeedUtils.getCoverColor(feed)));
        AbstractDraweeController controller = null;
        // With no requests the controller stays null, so setController drops any previous load,
        // only the placeholder shows and coverLoaded is not reset; setOldController lets Fresco
        // reuse the view's current controller.
        if (requests.length > 0) {
            controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setFirstAvailableImageRequests(requests, false)
                    .setCallerContext(info)
                    .setControllerListener(new CoverImageListener(view, paramsBuilder))
                    .build();
        }
        view.setController(controller);
        return requests;
    }

    public final void playVideo(int position, boolean autoPlay) {
        // A detached view, one with no parent, is not played.
        if (getView().getParent() == null) {
            return;
        }

        if (!FeedUtils.isVideoType(getModel())) {
            //如果没有播放的接口
            return;
        }
        Log.i("autoplay", "playVideo:  feed :" + FeedUtils.getPhotoId(getModel()) + "  view: " + getView().hashCode());


        // The play is logged before the player is bound, once for each request that passes the
        // checks above.
        FeedLogger.logPhotoPlay(getPosition(), getModel());
        // The player attaches into the cover's parent, the same container that receives taps.
        videoPlayer.bindAutoPlay(getModel(), (ViewGroup) coverView.getParent(), position, autoPlay);
    }

    /**
     * Tracks one cover load: created for each load in loadCoverImage, it resets coverLoaded,
     * records the caller context on submit, logs failures and, on the final image, posts the show
     * event and starts draw timing.
     */
    class CoverImageListener extends BaseControllerListener<ImageInfo> {
        public final FeedCoverPresenter2 presenter = FeedCoverPresenter2.this;
        public ImageRequestInfo coverInfo;
        public KwaiImageView imageView;
        public RealShowCoverParamsBuilder paramsBuilder;

        public CoverImageListener(KwaiImageView imageView, RealShowCoverParamsBuilder paramsBuilder) {
            super();
            this.imageView = imageView;
            this.paramsBuilder = paramsBuilder;

            coverLoaded = false;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);

            if (callerContext instanceof ImageRequestInfo) {
                coverInfo = (ImageRequestInfo) callerContext;
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
            // Only the throwable's message is logged.
            EventLogger.logEvent(throwable.getMessage());
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            final Feed feed = getModel();
            // If the model has been rebound to a feed without a user, the show event is skipped
            // and coverLoaded stays false.
            if (feed == null || feed.mUser == null) {
                return;
            }

            postShowEvent(feed);
            // The moment the final image was set, taken from the monotonic elapsedRealtime clock,
            // is handed to ImageLoadCallback.
            bindDrawListener(feed, SystemClock.elapsedRealtime());
            coverLoaded = true;
        }

        private void postShowEvent(Feed feed) {
            EventBus.getDefault().post(new FeedCoverSetEvent(feed, paramsBuilder.buildCoverParams()));
        }

        public final void bindDrawListener(Feed feed, long startTime) {
            imageView.setOnDrawListener(new ImageLoadCallback(this, startTime, feed));
        }
    }
}
