/*
 * Holds a single int index, fixed at construction.
 */
package app.data.model;

public class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
