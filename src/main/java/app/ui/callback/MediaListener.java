/*
 * Callbacks that receive the Media item that was selected or deselected.
 */
package app.ui.callback;

import com.dalrario.kwik.model.Media;

public interface MediaListener {
    void onMediaDeselected(Media media);

    void onMediaSelected(Media media);
}
