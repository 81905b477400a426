/*
 * Receives a transition's current position and a runnable from TransitionRegistry.dispatchPending.
 */
package app.transition.listener;

public interface ScrollCallback {
    void scrollThen(int position, Runnable runnable);
}
