/*
 * Mutable record per key: pending scroll callback, starting and current positions, and bounds
 * captured at registration and after scrolling.
 */
package app.transition;

import app.transition.listener.ScrollCallback;

public class TransitionState {
    public ScrollCallback listener;
    public int originalPosition;
    public int position;
    public ViewBounds initialBounds;
    public ViewBounds currentBounds;

    public TransitionState() {
    }
}
