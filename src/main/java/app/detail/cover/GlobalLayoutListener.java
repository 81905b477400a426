/*
 * A one-shot layout listener that pins the track view's scale pivot to its right edge once layout
 * has given it a width, then unregisters itself.
 */
package app.detail.cover;

import android.view.ViewTreeObserver;

public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SlideLeftGuide owner;

    public GlobalLayoutListener(SlideLeftGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.trackView.setPivotX(owner.trackView.getWidth());
        owner.trackView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
