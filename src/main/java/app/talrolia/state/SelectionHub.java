/*
 * Relays media selection and deselection to its registered MediaListeners, calling each listener
 * once per event in no defined order. The dirty flag is only held here for callers.
 */
package app.talrolia.state;

import com.dalrario.kwik.model.Media;

import app.ui.callback.MediaListener;

import java.util.HashSet;
import java.util.Set;

public class SelectionHub {

    public boolean dirty;

    public Set<MediaListener> listeners = new HashSet<>();

    public void notifySelected(Media media) {
        for (MediaListener listener : listeners) {
            listener.onMediaSelected(media);
        }
    }

    public void notifyDeselected(Media media) {
        for (MediaListener listener : listeners) {
            listener.onMediaDeselected(media);
        }
    }

    public void addListener(MediaListener listener) {
        listeners.add(listener);
    }
}
