/*
 * Holds a single int size, fixed at construction.
 */
package app.data.model;

public class Size2 {
    public final int size;

    public Size2(int size) {
        this.size = size;
    }
}
