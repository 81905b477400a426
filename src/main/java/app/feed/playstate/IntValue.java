/*
 * Immutable holder for one int value, fixed at construction.
 */
package app.feed.playstate;

public class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
