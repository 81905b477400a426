/*
 * Makes the bound view toggle playback on click. It logs a pause or resume click for the current
 * feed, then posts a PlaybackState with the page host's playing flag to the page's event bus.
 */
package app.detail.presenter3;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.logging.DetailLogger;
import app.detail.presenter.DetailPageContext;
import app.detail.state.PlaybackState;
import app.presenter.BasePresenter;

/**
 * 点击播放/暂停
 */
public class DetailPlayerPresenter extends BasePresenter<DetailFeed, DetailPageContext> {
    @Override
    public void bind(DetailFeed run, DetailPageContext multiPage) {
        super.bind(run, multiPage);
        getView().setOnClickListener(v -> {
            togglePlayPause();
        });
    }

    public void togglePlayPause() {
        // Clicks are ignored when there is no caller context or while the activity is finishing.
        if (getCallerContext() != null && !getCallerContext().activity.isFinishing()) {
            boolean isPlaying = getCallerContext().pageHost.isPlaying();

            if (isPlaying) {
                DetailLogger.logPauseClick(getModel());
            } else {
                DetailLogger.logResumeClick(getModel());
            }

            // The posted value is the playing state read before the click, not the target state.
            PlaybackState state = new PlaybackState(isPlaying);
            getCallerContext().eventBus.post(state);
        }
    }
}
