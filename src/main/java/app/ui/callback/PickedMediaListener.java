package app.ui.callback;

import com.dalrario.kwik.model.PickedMedia;

/**
 * Receives changes to picked media, the selected count and the range.
 */
public interface PickedMediaListener {
    void onClear();

    void onMediaAdded(PickedMedia pickedMedia, int index);

    default void onMediaPreviewed(PickedMedia pickedMedia, int index) {
    }

    void onMediaRemoved(PickedMedia pickedMedia, int index);

    default void onSelectedCountChanged(int count) {
    }

    void onRangeChanged(int first, int second);

    default void onMediaReplaced(PickedMedia pickedMedia, int index) {
    }
}
