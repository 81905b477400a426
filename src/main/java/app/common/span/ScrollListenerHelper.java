/*
 * Static notify methods that take a CustomHorizontalScrollView.ScrollListener, with scroll
 * positions for notifyScrolled; each body is empty, so a call returns without touching the
 * listener.
 */
package app.common.span;

import com.dalrario.widget.CustomHorizontalScrollView;

public final class ScrollListenerHelper {
    public static void notifyScrolled(CustomHorizontalScrollView.ScrollListener listener, int scrollX, int oldScrollX) {
    }

    public static void notifyScrollStart(CustomHorizontalScrollView.ScrollListener listener) {
    }

    public static void notifyScrollStop(CustomHorizontalScrollView.ScrollListener listener) {
    }

    public static void notifyScrollIdle(CustomHorizontalScrollView.ScrollListener listener) {
    }
}
