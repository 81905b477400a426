/*
 * Adapts FocusPlayPresenter to a detail page: the page context supplies the activity, the pageHost
 * player and whether playback may resume, and play starts are reported to analytics. The presenter
 * subscribes to the page event bus on a bind where wasBound() is false and unsubscribes on unbind.
 * LockState events become resume or pause calls.
 */
package app.detail.play;

import com.dalrario.kwik.detail.DetailFeed;

import app.activity.BaseActivity;
import app.analytics.AnalyticsReporter;
import app.detail.presenter.DetailPageContext;
import app.detail.state.LockState;
import app.torlato.Player;
import app.player.texture.FocusPlayPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractDetailPresenter extends FocusPlayPresenter<DetailFeed, DetailPageContext> {

    @Override
    public void unbind() {
        super.unbind();
        // The null check lets unbind run even when no context is bound.
        if (getCallerContext() != null) {
            getCallerContext().eventBus.unregister(this);
        }
    }

    @Override
    public void resumeOnFocusGain() {
        // Only video feeds resume on focus gain. Other feeds return and stay as they are.
        if (!getModel().isAd()) {
            return;
        }
        super.resumeOnFocusGain();
    }

    @Override
    public BaseActivity getActivity() {
        return getCallerContext().activity;
    }

    @Override
    public Player getPlayer() {
        return getCallerContext().pageHost;
    }

    @Override
    public boolean isResumable() {
        // Resuming is allowed only while the page context reports that the first item is selected.
        return getCallerContext().isFirstItemSelected();
    }

    @Override
    public void onPlayStarted() {
        if (getModel() != null) {
            // Skipped when no model is bound.
            AnalyticsReporter.trackVideoView(getModel().getFeed(), 0);
        }
    }

    @Override
    public void onBind(final DetailFeed detailFeed, final DetailPageContext detailPageContext) {
        super.onBind(detailFeed, detailPageContext);
        // The bus registration runs only when wasBound() is false.
        if (wasBound()) {
            return;
        }
        getCallerContext().eventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LockState lockState) {
        // A disabled lock pauses. An enabled one resumes, though only for videos, per
        // resumeOnFocusGain.
        if (lockState.enabled) {
            resumeOnFocusGain();
        } else {
            pauseOnFocusLoss();
        }
    }

}
