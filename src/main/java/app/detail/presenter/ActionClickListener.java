/*
 * Turns taps on the detail root view into page actions. A single click toggles playback through
 * the presenter. Double and triple taps post PlaybackState events on the page's event bus,
 * carrying the x and y read from the presenter's gestureHelper.
 */
package app.detail.presenter;

import android.view.View;

import app.common.DoubleTapListener;
import app.detail.logging.DetailLogger;
import app.detail.state.PlaybackState;

public class ActionClickListener implements DoubleTapListener.DoubleTapCallback {

    public final PlayPausePresenter presenter;

    public ActionClickListener(PlayPausePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDoubleTap(View source) {
        DetailLogger.logDoubleLikeClick(presenter.getFeed());

        DetailPageContext context = (DetailPageContext) presenter.getPageContext();
        // State 2 marks a double tap. DoubleLikePresenter reacts only to state 3, which
        // onTripleTap posts.
        PlaybackState event = new PlaybackState(2, presenter.gestureHelper.getTouchX(), presenter.gestureHelper.getTouchY());
        context.eventBus.post(event);
    }

    @Override
    public void onTripleTap(View source) {
        DetailPageContext context = (DetailPageContext) presenter.getPageContext();
        PlaybackState event = new PlaybackState(3, presenter.gestureHelper.getTouchX(), presenter.gestureHelper.getTouchY());
        context.eventBus.post(event);
    }

    @Override
    public void onClick(View source) {
        presenter.togglePlay();
    }
}
