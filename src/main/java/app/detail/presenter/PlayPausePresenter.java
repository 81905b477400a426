/*
 * Owns tap handling on the detail root view. initViews builds the touch tracker and a
 * DoubleTapListener around ActionClickListener. bind routes root clicks into that listener once,
 * and a single tap ends in togglePlay.
 */
package app.detail.presenter;

import com.dalrario.kwik.detail.DetailFeed;

import app.common.DoubleTapListener;
import app.detail.logging.DetailLogger;
import app.ui.motion.TouchPointTracker;
import app.detail.state.PlaybackState;

public class PlayPausePresenter extends BaseDetailPresenter {
    public TouchPointTracker gestureHelper;
    public DoubleTapListener clickHandler;

    @Override
    public void initViews() {
        super.initViews();

        this.gestureHelper = new TouchPointTracker(getRootView());
        this.clickHandler = new DoubleTapListener(new ActionClickListener(this));
    }

    public void togglePlay() {
        if (getPageContext() == null) return;

        DetailPageContext context = getPageContext();

        // Acts only when the activity is not paused and this page is selected. The event carries
        // the current playing value, not the new one.
        if (!context.activity.isPaused() && getPageContext().isCurrentPageSelected()) {
            boolean playing = context.pageHost.isPlaying();

            if (playing) {
                DetailLogger.logPauseClick(getFeed());
            } else {
                DetailLogger.logResumeClick(getFeed());
            }

            context.eventBus.post(new PlaybackState(playing));
        }
    }

    @Override
    public void bind(DetailFeed feed, DetailPageContext pageContext) {
        super.bind(feed, pageContext);

        if (!isBound()) {
            getRootView().setOnClickListener(view -> clickHandler.onClick(getRootView()));
        }
    }
}
