/*
 * Holds the selection panel's visibility flag and a set of MediaSelectListeners. notifySelected
 * calls each listener's onMediaCleared, and notifyDeselected calls each one's onMediaToggled.
 * TalroLiaFragment2 sets the flag and shares the instance with VideoPickAdapter.
 */
package app.talrolia.state;

import com.dalrario.kwik.model.Media;

import app.ui.callback.MediaSelectListener;

import java.util.HashSet;
import java.util.Set;

public class SelectionState {

    public boolean panelVisible;

    public Set<MediaSelectListener> listeners = new HashSet<>();

    public void notifySelected(Media media) {
        for (MediaSelectListener listener : listeners) {
            listener.onMediaCleared(media);
        }
    }

    public void notifyDeselected(Media media) {
        for (MediaSelectListener listener : listeners) {
            listener.onMediaToggled(media);
        }
    }

    public void addListener(MediaSelectListener listener) {
        listeners.add(listener);
    }
}
