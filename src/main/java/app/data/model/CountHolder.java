/*
 * Holds one int count, fixed by the constructor and never changed afterward.
 */
package app.data.model;

public class CountHolder {
    public final int count;

    public CountHolder(int count) {
        this.count = count;
    }
}
