/*
 * Static drag start, change and end notify methods taking a SwipeListener and a position; all
 * three bodies are empty, so calls have no effect.
 */
package app.common.span;

import com.dalrario.widget.SwipeDetectorLayout;

public final class SwipeListenerHelper {
    public static void notifyDragStart(SwipeDetectorLayout.SwipeListener listener, int position) {
    }

    public static void notifyDragChanged(SwipeDetectorLayout.SwipeListener listener, int position) {
    }

    public static void notifyDragEnd(SwipeDetectorLayout.SwipeListener listener, int position) {
    }
}
