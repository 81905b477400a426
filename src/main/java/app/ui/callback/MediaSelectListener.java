/*
 * Callbacks that receive the Media item that was toggled or cleared.
 */
package app.ui.callback;

import com.dalrario.kwik.model.Media;

public interface MediaSelectListener {
    void onMediaCleared(Media media);

    void onMediaToggled(Media media);
}
