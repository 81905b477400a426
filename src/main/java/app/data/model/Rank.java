/*
 * Holds a single int rank, fixed at construction.
 */
package app.data.model;

public class Rank {
    public final int rank;

    public Rank(int rank) {
        this.rank = rank;
    }
}
