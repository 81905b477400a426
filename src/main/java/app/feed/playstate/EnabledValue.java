/*
 * Immutable holder for one enabled flag, fixed at construction.
 */
package app.feed.playstate;

public class EnabledValue {
    public final boolean enabled;

    public EnabledValue(boolean enabled) {
        this.enabled = enabled;
    }
}
