/*
 * Keeps a pair of ints per feed in a HashMap keyed by FeedUtils.getPhotoId(feed). recordFeed
 * overwrites an existing pair in place or inserts a new one. getStatsForFeed returns the stored
 * pair, or a fresh zero pair when the feed is unknown.
 */
package f.j.d.oa.feedstats;

import com.dalrario.kwik.model.Feed;

import app.feed.user.FeedUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedStatsBase {

    public Map<String, ProgressValue> statsByFeed = new HashMap<>();

    /**
     * The secondary value is recorded as zero.
     */
    public void recordFeed(Feed feed, int primary) {
        recordFeed(feed, primary, 0);
    }

    public ProgressValue newEntry() {
        return new ProgressValue(0);
    }

    public Map<String, ProgressValue> getStatsByFeed() {
        return statsByFeed;
    }

    public void recordFeed(Feed feed, int primary, int secondary) {
        if (statsByFeed.containsKey(FeedUtils.getPhotoId(feed))) {
            // The existing object is mutated rather than replaced, so a ProgressValue obtained
            // earlier from getStatsForFeed reflects the new values.
            statsByFeed.get(FeedUtils.getPhotoId(feed)).setValues(primary, secondary);
        } else {
            statsByFeed.put(FeedUtils.getPhotoId(feed), new ProgressValue(primary, secondary));
        }
    }

    public ProgressValue getStatsForFeed(Feed feed) {
        ProgressValue progressValue = statsByFeed.get(FeedUtils.getPhotoId(feed));
        // The fallback (0, 0) value is not put into the map, so changes made to it are not kept.
        return progressValue == null ? newEntry() : progressValue;
    }

    public void clear() {
        statsByFeed.clear();
    }
}
