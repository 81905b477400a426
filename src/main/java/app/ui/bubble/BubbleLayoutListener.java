/*
 * Waits until the bubble's anchor view has a non-zero measured size, then unregisters itself and
 * shows the bubble.
 */
package app.ui.bubble;

import android.view.ViewTreeObserver;

public class BubbleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BubblePopup bubble;

    public BubbleLayoutListener(BubblePopup bubble) {
        this.bubble = bubble;
    }

    @Override
    public void onGlobalLayout() {
        if (bubble.anchorView.getMeasuredWidth() > 0
                && bubble.anchorView.getMeasuredHeight() > 0) {
            // Removed before showing, so later layout passes do not show the bubble a second time.
            bubble.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            bubble.showAtAnchor();
        }
    }
}
