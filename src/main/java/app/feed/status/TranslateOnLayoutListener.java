/*
 * After the first layout pass, moves the view down by its own height so it sits just below its
 * laid-out position. It then unregisters itself, so this happens once.
 */
package app.feed.status;

import android.view.View;
import android.view.ViewTreeObserver;

public class TranslateOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final StatusActionBar owner;
    public final View view;

    public TranslateOnLayoutListener(StatusActionBar owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.view.setTranslationY(this.view.getHeight());
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
