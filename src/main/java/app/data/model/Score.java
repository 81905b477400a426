/*
 * Holds a single int score, fixed at construction.
 */
package app.data.model;

public class Score {
    public final int score;

    public Score(int score) {
        this.score = score;
    }
}
