package app.ui.dialog;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Once the message has fewer than 16 lines, reserves up to 8 lines of height for it
 * and stops listening.
 */
public class MessageLineCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DesignAlertDialog dialog;

    public MessageLineCountListener(DesignAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        Log.i("DesignAlertDialog", "line count: " + dialog.messageView.getLineCount());
        // At 16 or more lines the listener keeps listening and does nothing; every later layout
        // checks again.
        if (dialog.messageView.getLineCount() >= 16) {
            return;
        }

        dialog.messageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        TextView messageView = dialog.messageView;
        // For example, 5 lines gives a minimum of 5 and 12 lines gives 8. The parent is relaid out
        // so the container resizes.
        messageView.setMinLines(Math.min(messageView.getLineCount(), 8));
        dialog.messageView.getParent().requestLayout();
    }
}
