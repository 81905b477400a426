/*
 * Reports that the time axis scroll has started (true) or stopped (false).
 */
package app.sticker.event;

public class ScrollStateEvent {
    public boolean scrolling;

    public ScrollStateEvent(boolean scrolling) {
        this.scrolling = scrolling;
    }
}
