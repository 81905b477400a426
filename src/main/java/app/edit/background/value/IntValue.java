/*
 * Immutable holder wrapping a single int.
 */
package app.edit.background.value;

public final class IntValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }
}
