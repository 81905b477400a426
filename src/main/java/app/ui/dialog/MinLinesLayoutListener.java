/*
 * Waits until an IconDialog's message view lays out with fewer than 16 lines. It then stops
 * listening, sets the view's minimum lines to its line count capped at 8 (12 gives 8, 5 gives 5)
 * and lays out the parent again.
 */
package app.ui.dialog;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class MinLinesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final IconDialog dialog;

    public MinLinesLayoutListener(IconDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        Log.i("DesignIconDialog", "line count: " + dialog.messageView.getLineCount());
        int MAX_LINE_COUNT = 16;
        if (dialog.messageView.getLineCount() < MAX_LINE_COUNT) {
            dialog.messageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            TextView view = dialog.messageView;
            view.setMinLines(Math.min(view.getLineCount(), 8));
            dialog.messageView.getParent().requestLayout();
        }
    }
}
