/*
 * Holds the main shared FeedStatsBase map of per-feed values, created on the first getInstance
 * call through a holder class.
 */
package f.j.d.oa.feedstats;

public final class FeedStatsInstance extends FeedStatsBase {

    public FeedStatsInstance() {
    }

    // Lazily created shared instance
    private static class Holder {
        public static final FeedStatsInstance instance = new FeedStatsInstance();
    }

    public static FeedStatsInstance getInstance() {
        return Holder.instance;
    }
}
