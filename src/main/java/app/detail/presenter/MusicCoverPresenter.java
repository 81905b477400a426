/*
 * Shows a spinning music cover on the detail page when FeatureFlags enables it. Each bind stops
 * any old rotation, then either loads the cover with a fresh, unstarted rotate animator or hides
 * the container. EnabledState events on the page bus, posted by PlayerStatePresenter from player
 * callbacks, pause and resume the rotation. A click hands the activity and feed to
 * TagMusicLauncher.
 */
package app.detail.presenter;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.image.KwaiBindableImageView;
import com.dalrario.kwik.model.CDNUrl;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;

import app.feature.config.FeatureFlags;
import app.detail.logging.DetailLogger;
import app.detail.helpers.TagMusicLauncher;
import app.detail.state.EnabledState;
import app.ui.drawable.DrawableFactory;
import app.util.click.ClickBinder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class MusicCoverPresenter extends BaseDetailPresenter {

    public KwaiBindableImageView coverView;
    public View coverContainer;

    /**
     * Null when no cover is shown or after cancelRotation; pause and resume then do nothing.
     */
    public ObjectAnimator rotateAnimator;

    @Override
    public void initViews() {
        super.initViews();
        coverView = (KwaiBindableImageView) findViewById(R.id.iv_detail_music_cover);
        coverContainer = findViewById(R.id.layout_music_cover);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterEventBus();
        cancelRotation();
    }

    public final void cancelRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public final void hideCover() {
        coverContainer.setVisibility(View.GONE);
    }

    public final void createRotateAnimator() {
        // Makes one full turn every 8000 ms at constant speed, which is 45 degrees per second,
        // repeating from 0 without end.
        rotateAnimator = ObjectAnimator.ofFloat(coverContainer, View.ROTATION, 0, 360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(8000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    public void onCoverClick() {
        TagMusicLauncher.launchTagMusic(getPageContext().activity, getFeed());
        DetailLogger.logMusicTagShow(getFeed().isUgcPhoto());
    }

    public final void pauseRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
    }

    public final boolean hasMusicCover() {
        // True when isUgcPhoto is true, or when the feed has music with a non-empty avatar URL.
        return getFeed().isUgcPhoto() || (getFeed().getMusic() != null && !TextUtils.isEmpty(getFeed().getMusic().mAvatarUrl));
    }

    public final void showCover() {
        coverContainer.setVisibility(View.VISIBLE);
        createRotateAnimator();
        loadCover();
    }

    public final void loadCover() {
        String url = getFeed().getAvatarUrl();

        if (TextUtils.isEmpty(url)) return;
        List<CDNUrl> urls = getFeed().getUser().mAvatarCdnUrls;
        if (urls != null) {
            for (CDNUrl cdnUrl : urls) {
                // When the URL is one of the user's avatar CDN URLs, setUserAvatar loads it with a
                // size argument of 200. Otherwise a Fresco controller is built for the URL.
                if (TextUtils.equals(cdnUrl.mUrl, url)) {
                    coverView.setUserAvatar(getFeed().getUser(), 200);
                    return;
                }
            }
        }

        AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the old controller lets Fresco reuse it instead of creating a new one on each
        // load.
        controllerBuilder.setOldController(coverView.getController());
        AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) controllerBuilder).setUri(url).build();

        coverView.setController(controller);
    }

    public final void resumeRotation() {
        if (rotateAnimator != null) {
            // A freshly created animator has never started, so the first enabled event starts it.
            // Later events resume it from the paused angle.
            if (rotateAnimator.isStarted()) {
                rotateAnimator.resume();
            } else {
                rotateAnimator.start();
            }
        }
    }

    @Override
    public void bind(DetailFeed feed, DetailPageContext pageContext) {
        super.bind(feed, pageContext);
        if (FeatureFlags.isDetailMusicImageEnabled()) {
            coverContainer.setVisibility(View.VISIBLE);

            // First-bind setup only: the placeholder, click handler and page-bus subscription are
            // made once.
            if (!isBound()) {
                Drawable drawable = DrawableFactory.createTintedDrawable(R.drawable.ic_default_music_cover, 0);
                coverView.setPlaceHolderImage(drawable);
                ClickBinder.bind(coverContainer, view -> onCoverClick());
                getPageContext().eventBus.register(this);
            }

            // Cancelling first drops the previous feed's animator, so a hidden cover keeps a null
            // animator and ignores playback events.
            cancelRotation();

            if (hasMusicCover()) {
                showCover();
            } else {
                hideCover();
            }
        } else {
            coverContainer.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnabledState enabledState) {
        // The flag is checked again so that playback events do nothing while the feature is off.
        if (FeatureFlags.isDetailMusicImageEnabled()) {
            if (enabledState.enabled) {
                resumeRotation();
            } else {
                pauseRotation();
            }
        }
    }
}
