/*
 * Moves the dialog root up as the swipe progresses, and dismisses the fragment once the swipe
 * reports it hidden.
 */
package app.publishstatus;

import ui.swipe.SwipeHelper;

public class SwipeDismissListener implements SwipeHelper.SwipeCallback {
    public final PublishStatusFragment fragment;

    public SwipeDismissListener(PublishStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(float progress) {
        // A measured height of 200px at progress 0.5 gives -100, lifting the view; negative
        // progress is clamped to 0, so the view never moves down.
        int translation = (int) Math.min(0.0F, -progress * PublishStatusFragment.getRootLayout(fragment).getMeasuredHeight());
        PublishStatusFragment.getRootLayout(fragment).setTranslationY(translation);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
        fragment.dismissAllowingStateLoss();
    }
}
