/*
 * Mutable box for one int; holders may change value after construction.
 */
package app.feed.playstate;

public class MutableIntValue {
    public int value;

    public MutableIntValue(int value) {
        this.value = value;
    }
}
