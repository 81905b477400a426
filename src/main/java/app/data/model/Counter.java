/*
 * Wraps a single int, which the constructor stores unchanged in the final value field.
 */
package app.data.model;

public class Counter {
    public final int value;

    public Counter(int number) {
        value = number;
    }
}
