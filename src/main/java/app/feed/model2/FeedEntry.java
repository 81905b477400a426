/*
 * Holds one scanned media file. Entries order newest first, then by shorter duration, then by
 * path; equality and hash use only the path.
 */
package app.feed.model2;

import android.text.TextUtils;

public class FeedEntry implements Comparable<FeedEntry> {

    public String path;
    public long duration;
    public long lastModified;

    @Override
    public int compareTo(FeedEntry feedEntry) {
        // The operands are swapped to get descending time: an entry modified at 200 sorts before
        // one at 100.
        int res = Long.compare(feedEntry.lastModified, lastModified);
        if (res == 0) {
            res = Long.compare(duration, feedEntry.duration);
        }
        if (res == 0) {
            res = path.compareTo(feedEntry.path);
        }
        return res;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedEntry)) return false;

        FeedEntry feed = (FeedEntry) o;
        return TextUtils.equals(path, feed.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
