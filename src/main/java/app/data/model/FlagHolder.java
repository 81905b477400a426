/*
 * Holds a single boolean flag, fixed at construction.
 */
package app.data.model;

public class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }
}
