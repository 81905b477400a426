/*
 * Ties the timeline's horizontal scroll to player time. Once bound, it waits for the first layout,
 * then scrolls to the current time and attaches the scroll listener. A player listener keeps the
 * scroll following playback until unbind removes it.
 */
package app.mosaic.edit.timeline;

import android.view.View;

import com.dalrario.kwik.edit.R;
import com.dalrario.widget.CustomHorizontalScrollView;

import app.editor.media.player.PlayerController;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

public final class TimeAxisPresenter extends TimelinePresenter {
    public CustomHorizontalScrollView scrollView;
    /**
     * There is one listener per presenter, so the instance added on bind is the same one removed
     * on unbind.
     */
    public PlayerController.PlayerEventAdapter playerListener = new PlaybackTimeListener(this);
    /** True from the start of a user scroll until it stops. */
    public boolean scrolling;

    @Override
    public void bindViews() {
        super.bindViews();
        scrollView = (CustomHorizontalScrollView) findView(R.id.time_axis_scroll_view);
    }

    @Override
    public void onBind(MosaicState state, MosaicBundle bundle) {
        super.onBind(state, bundle);
        scrollView.setVisibility(View.VISIBLE);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new TimelineLayoutListener(this));
        getBundle().cacheSource.addListener(playerListener);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        getBundle().cacheSource.removeListener(playerListener);
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public double toTime(int x) {
        // This converts pixels to time over the strip width: x = 250 on a 1000 px strip with a
        // duration of 10.0 gives 2.5.
        return x * getDuration() / getFrameCount();
    }

    public int toPixel(double duration) {
        return (int) (getFrameCount() * duration / getDuration());
    }
}
