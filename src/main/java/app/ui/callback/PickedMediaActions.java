/*
 * Static helpers, each taking a PickedMediaListener. Alongside it they take a PickedMedia with its
 * index, a page index, or a first/second int pair matching onRangeChanged; showPicker takes only
 * the listener.
 */
package app.ui.callback;

import com.dalrario.kwik.model.PickedMedia;

public final class PickedMediaActions {
    public static void onMediaPicked(PickedMediaListener pickedMediaListener, PickedMedia pickedMedia, int index) {
    }

    public static void onMediaPreview(PickedMediaListener pickedMediaListener, PickedMedia pickedMedia, int index) {
    }

    public static void onMediaUnpicked(PickedMediaListener pickedMediaListener, PickedMedia pickedMedia, int index) {
    }

    public static void onPageChanged(PickedMediaListener pickedMediaListener, int index) {
    }

    public static void setRange(PickedMediaListener pickedMediaListener, int first, int second) {
    }

    public static void showPicker(PickedMediaListener pickedMediaListener) {
    }
}
