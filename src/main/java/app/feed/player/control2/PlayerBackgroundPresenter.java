/*
 * Paints the panel background for the bound feed. Each bind and each fullscreen change calls
 * updateBackground. When the feature flag is on and the player is neither fullscreen nor pinned,
 * the background is cleared; otherwise it is set to the cover color and then replaced by a blurred
 * copy of the cached cover image. The presenter subscribes to the caller context's event bus on
 * the first bind and unsubscribes in onDestroy.
 */
package app.feed.player.control2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.ViewGroup;

import com.dalrario.kwik.media.util.QEffect;

import app.network2.SchedulerPools;
import app.core.bridge.context.AppContext;
import app.feature.config.FeatureFlags;
import app.data.model.Counter;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.user.FeedUtils;
import app.image.datasource.ImageLoader;
import app.image.request.ImageRequestHelper;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PlayerBackgroundPresenter extends AutoPlayPresenter {
    public ViewGroup background;

    // Accessor used by BackgroundRefreshListener.
    public static void accessUpdateBackground(PlayerBackgroundPresenter presenter) {
        presenter.updateBackground();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The root view is the view whose background is painted.
        this.background = (ViewGroup) getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getCallerContext() != null) {
            getCallerContext().eventBus.unregister(this);
        }
    }

    public final void updateBackground() {
        // Clearing needs all three conditions; any other combination loads the blurred background.
        if (FeatureFlags.isAlwaysAvailable() && !getCallerContext().controller.isFullscreen() && !isPinned()) {
            clearBackground();
        } else {
            loadBlurBackground();
        }
    }

    @SuppressLint("CheckResult")
    public final void loadBlurBackground() {
        // The solid cover color is set at once so the area is filled while the blurred bitmap is
        // prepared.
        this.background.setBackgroundColor(FeedUtils.getCoverColor(getModel().feed));
        io.reactivex.Observable.fromCallable(() -> {
            // Runs on the async scheduler and fetches only from the cached image request. A
            // missing bitmap travels on with first set to false.
            Bitmap bitmap = ImageLoader.fetchBitmap(ImageRequestHelper.findCachedRequest(getModel().feed));
            return new Pair<>(Boolean.valueOf(bitmap != null), bitmap);
        }).map(pair -> {
            Bitmap bitmap = pair.second;
            if (pair.first.booleanValue()) {
                // Halves each side before blurring, e.g. 720x1280 becomes 360x640, so the blur
                // works on a quarter of the pixels. The blur is applied in place on the scaled
                // copy.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * 0.5f), (int) (((float) bitmap.getHeight()) * 0.5f), false);
                QEffect.applyBlur(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), 0, 100);
            }
            return new Pair<>(Boolean.valueOf(bitmap != null), bitmap);
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER).observeOn(SchedulerPools.MAIN_SCHEDULER).subscribe(pair -> {
            // Back on the main scheduler. When no bitmap was found, the cover color set earlier
            // stays.
            if (pair.first.booleanValue()) {
                background.setBackground(new BitmapDrawable(AppContext.get().getResources(), pair.second));
            }
        });
    }

    public final void clearBackground() {
        this.background.setBackgroundColor(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Counter counter) {
        // Only counter events with value 2 act, and they load the blur directly without the checks
        // in updateBackground.
        if (counter.value == 2) {
            loadBlurBackground();
        }
    }

    @Override
    public void onBind(FeedItem item, PlayerHolder holder) {
        super.onBind(item, holder);
        updateBackground();
    }

    @Override
    public void onFirstBind(FeedItem item, PlayerHolder holder) {
        super.onFirstBind(item, holder);
        // Both registrations happen once, on the first bind; only the event bus registration is
        // undone in onDestroy.
        getCallerContext().eventBus.register(this);
        getCallerContext().fullscreenHost.addFullscreenListener(new BackgroundRefreshListener(this));
    }
}
