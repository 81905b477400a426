/*
 * Holds a single int level, fixed at construction.
 */
package app.data.model;

public class Level {
    public final int level;

    public Level(int level) {
        this.level = level;
    }
}
