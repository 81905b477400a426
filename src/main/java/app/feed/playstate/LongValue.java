/*
 * Immutable holder for one long value, fixed at construction.
 */
package app.feed.playstate;

public class LongValue {
    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
