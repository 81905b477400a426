/*
 * Shows the page player's progress bar only for videos longer than MIN_PROGRESS_DURATION_MS, and
 * toggles it from VisibilityState events on the page's event bus. The bar is hidden on every bind,
 * canShowProgress returns false, and every showProgress call passes the duration check first.
 */
package app.detail.play;

import app.detail.presenter.DetailPageContext;
import app.detail.state.VisibilityState;
import app.torlato.Player;
import app.player.texture.ProgressPresenter;
import app.ui.drawable.DrawableFactory;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressBarPresenter extends ProgressPresenter<DetailFeed, DetailPageContext> {

    /**
     * 17 seconds, or 17000 ms. The comparison is strict, so a duration of exactly 17000 ms does
     * not show the bar.
     */
    public static final long MIN_PROGRESS_DURATION_MS = TimeUnit.SECONDS.toMillis(17);


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The caller context can be null at destroy, so the page bus is unregistered only when one
        // exists.
        if (getCallerContext() != null) {
            getCallerContext().eventBus.unregister(this);
        }
    }

    @Override
    public Player getPlayer() {
        return getCallerContext().pageHost;
    }

    @Override
    public void showProgress() {
        if (isLongEnough()) {
            super.showProgress();
        }
    }

    public final boolean isLongEnough() {
        return getPlayer().getDuration() > MIN_PROGRESS_DURATION_MS;
    }

    @Override
    public void onBind(DetailFeed model, DetailPageContext context) {
        super.onBind(model, context);
        if (!isBound()) {
            // Drawable setup and bus registration happen only when isBound is false, while
            // hideProgress below runs on each bind, so a rebound page starts with the bar hidden.
            progressBar.setProgressDrawable(
                    DrawableFactory.createTwoToneDrawable(R.color.color_transparent, R.color.color_ffffff_alpha_80));
            getCallerContext().eventBus.register(this);
        }
        hideProgress();
    }

    @Override
    public boolean canShowProgress() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VisibilityState event) {
        // Enabled hides the bar. Disabled asks to show it, which still depends on the video being
        // long enough.
        if (event.enabled) {
            hideProgress();
        } else {
            showProgress();
        }
    }
}
