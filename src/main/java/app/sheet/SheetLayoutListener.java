/*
 * Added by BottomSheetFragment.attachLayoutListener. On the first global layout it unregisters
 * itself, so it runs once per attach. If animateOnShow is set, it drops the view by its own height
 * and animates it to getEnterOffset() over 300 ms.
 */
package app.sheet;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Notifies show listeners once the sheet is laid out and slides the sheet in from the bottom.
 */
public class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BottomSheetFragment sheet;
    public final View view;

    public SheetLayoutListener(BottomSheetFragment bottomSheet, View inflatedView) {
        sheet = bottomSheet;
        view = inflatedView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing first stops later layouts, including those from the animation, from firing show
        // listeners again.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        for (BottomSheetFragment.ShowListener listener : sheet.showListeners) {
            listener.onShow(sheet);
        }

        if (BottomSheetFragment.shouldAnimateOnShow(sheet)) {
            // A 600 px sheet starts at translationY 600 and ends at 0 with the default offset.
            view.setTranslationY(view.getMeasuredHeight());
            view.animate().translationY(sheet.getEnterOffset()).setDuration(300).setInterpolator(new FastOutSlowInInterpolator()).start();
        }
    }
}
