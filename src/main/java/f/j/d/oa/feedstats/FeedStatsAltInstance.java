/*
 * Holds a second shared FeedStatsBase whose per-feed map is separate from FeedStatsInstance's,
 * created on the first getInstance call.
 */
package f.j.d.oa.feedstats;

public final class FeedStatsAltInstance extends FeedStatsBase {

    public FeedStatsAltInstance() {
    }

    // Lazily created shared instance
    private static class Holder {
        public static final FeedStatsAltInstance instance = new FeedStatsAltInstance();
    }

    public static FeedStatsAltInstance getInstance() {
        return Holder.instance;
    }
}
