/*
 * Scrolls a container so that a target view comes into position, and repeats when layout changes.
 * observeLayoutChanges scrolls again whenever the container's bottom edge moves. scrollToView runs
 * after the next layout pass and checks again after 100 ms. It keeps repeating until the computed
 * offset is stable.
 */
package app.login.util;

import android.view.View;

import app.util.ViewUtils;

public class ScrollToViewHelper {

    public final View view;

    public ScrollToViewHelper(View view) {
        this.view = view;
    }

    public void observeLayoutChanges(final View targetView) {
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Changes to the width or top alone are ignored; only a change in the bottom edge,
            // such as the keyboard resizing the view, triggers a scroll.
            if (bottom == oldBottom) {
                return;
            }
            scrollToView(targetView);
        });
    }

    public void scrollToView(final View targetView) {
        view.post(() -> {
            // The offset is the target's top relative to the container minus the container's
            // height. A target 900 down inside a 600-tall container gives a scroll of 300.
            int offsetY = ViewUtils.getRelativeTop(targetView, view) - view.getMeasuredHeight();
            view.scrollTo(0, offsetY);

            // scroll again if the target moved in the meantime
            view.postDelayed(() -> {
                int offsetNowY = ViewUtils.getRelativeTop(targetView, view) - view.getMeasuredHeight();
                if(offsetNowY != offsetY){
                    scrollToView(targetView);
                }
            }, 100);
        });
    }
}
