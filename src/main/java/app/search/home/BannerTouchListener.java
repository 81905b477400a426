/*
 * Pauses banner auto-scroll while a finger is down or moving, and restarts the five-second
 * countdown on release or cancel.
 */
package app.search.home;

import android.view.MotionEvent;
import android.view.View;

import app.util.HandlerUtils;

public class BannerTouchListener implements View.OnTouchListener {
    public final BannerPresenter presenter;

    public BannerTouchListener(BannerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            HandlerUtils.removeCallbacks(BannerPresenter.getAutoScrollTask(presenter));
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            BannerPresenter.restartAutoScrollOf(presenter);
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and flings
        // normally.
        return false;
    }
}
