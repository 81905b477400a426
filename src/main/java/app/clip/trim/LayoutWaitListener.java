/*
 * One-shot layout hook that reruns the player sizing once its parent view has been laid out.
 */
package app.clip.trim;

import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutWaitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoPlayerPresenter presenter;
    public final View parentView;

    public LayoutWaitListener(VideoPlayerPresenter presenter, View parentView) {
        this.presenter = presenter;
        this.parentView = parentView;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before refitting, so each registration fires once; fitPlayerToParent adds a new
        // one if the parent still has zero size.
        parentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        presenter.fitPlayerToParent();
    }
}
