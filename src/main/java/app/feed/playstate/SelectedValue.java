/*
 * Immutable holder for one selected flag, fixed at construction.
 */
package app.feed.playstate;

public class SelectedValue {
    public final boolean selected;

    public SelectedValue(boolean selected) {
        this.selected = selected;
    }
}
