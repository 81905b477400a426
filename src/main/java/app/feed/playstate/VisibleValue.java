/*
 * Immutable holder for one visible flag, fixed at construction.
 */
package app.feed.playstate;

public class VisibleValue {
    public final boolean visible;

    public VisibleValue(boolean visible) {
        this.visible = visible;
    }
}
