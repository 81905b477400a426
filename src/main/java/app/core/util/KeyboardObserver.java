package app.core.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.app.util.InputStateHelper;

/**
 * Watches the activity's visible frame: when it shrinks by more than a quarter of the window the
 * soft keyboard is taken as shown.
 */
public final class KeyboardObserver {

    public static void register(Activity activity, InputStateHelper.Listener listener) {
        View root = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        int[] lastHeight = {-1};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            root.getWindowVisibleDisplayFrame(frame);
            int keyboardHeight = root.getHeight() - frame.bottom;
            boolean shown = keyboardHeight > root.getHeight() / 4;
            int height = shown ? keyboardHeight : 0;
            if (height == lastHeight[0]) {
                return;
            }
            lastHeight[0] = height;
            if (shown) {
                listener.onNotEmpty(height);
            } else {
                listener.onEmpty();
            }
        });
    }
}
