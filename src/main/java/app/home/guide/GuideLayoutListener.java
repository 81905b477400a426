/*
 * Waits for a popup's anchor view to get a nonzero measured width and height on a global layout
 * pass, then unregisters itself and shows the popup.
 */
package app.home.guide;

import android.view.ViewTreeObserver;

public class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeGuidePopup popup;

    public GuideLayoutListener(HomeGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onGlobalLayout() {
        if (HomeGuidePopup.getAnchor(popup).getMeasuredWidth() > 0 && HomeGuidePopup.getAnchor(popup).getMeasuredHeight() > 0) {
            // Removing itself first makes the show happen once; left registered, every later
            // layout pass would show the popup again.
            HomeGuidePopup.getAnchor(popup).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            HomeGuidePopup.showGuide(popup);
        }
    }
}
