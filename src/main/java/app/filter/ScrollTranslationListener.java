/*
 * Slides a filter fragment's root layout down by the negative swipe progress times its measured
 * height, clamped at zero, and dismisses the fragment when the swipe helper reports shown.
 */
package app.filter;

import ui.swipe.SwipeHelper;

public class ScrollTranslationListener implements SwipeHelper.SwipeCallback {
    public final FilterFragment host;

    public ScrollTranslationListener(FilterFragment host) {
        this.host = host;
    }

    @Override
    public void onProgress(float value) {
        int translationY = (int) Math.max(0f, -value * host.rootLayout.getMeasuredHeight());
        host.rootLayout.setTranslationY(translationY);
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void onShown() {
        host.dismiss();
    }
}
