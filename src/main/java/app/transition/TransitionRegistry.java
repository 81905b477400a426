/*
 * Process-wide map from an int key to one transition's TransitionState. register creates or reuses
 * the state and resets both positions and both bounds. setPosition tracks the currently selected
 * position, and dispatchPending hands it once to the pending ScrollCallback, then drops the
 * callback so later calls do nothing.
 */
package app.transition;

import app.transition.listener.ScrollCallback;

import java.util.HashMap;
import java.util.Map;

public final class TransitionRegistry {
    public static Map<Integer, TransitionState> states = new HashMap<>();

    /**
     * Unknown keys are ignored.
     */
    public static void setPosition(int key, int position) {
        TransitionState transitionState = states.get(key);
        if (transitionState != null && transitionState.position != position) {
            transitionState.position = position;
        }
    }

    public static void remove(int key) {
        states.remove(key);
    }

    public static void dispatchPending(int key, Runnable runnable) {
        TransitionState transitionState = states.get(key);
        if (transitionState != null && transitionState.listener != null) {
            transitionState.listener.scrollThen(transitionState.position, runnable);
            transitionState.listener = null;
        }
    }

    /**
     * Reuses an existing state object, so references already held to it, such as in
     * TransitionHelper's posted work, see the new values.
     */
    public static void register(int key, int position, ViewBounds view, ScrollCallback listener) {
        TransitionState transitionState = states.get(key);
        if (transitionState == null) {
            transitionState = new TransitionState();
        }
        transitionState.listener = listener;
        transitionState.originalPosition = position;
        transitionState.position = position;
        transitionState.initialBounds = view;
        transitionState.currentBounds = view;
        states.put(key, transitionState);
    }

    public static TransitionState get(int key) {
        return states.get(key);
    }

    public static void clear() {
        states.clear();
    }
}
