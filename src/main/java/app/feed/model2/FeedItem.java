/*
 * One row of the status list: a type code, an optional feed and a timestamp.
 */
package app.feed.model2;

import com.dalrario.kwik.model.Feed;

import app.core.common.list.StatefulItem;

import java.util.Objects;

public class FeedItem implements StatefulItem {

    public int type;
    public Feed feed;
    public long timestamp;

    @Override
    public boolean isSameState(Object o) {
        if (!(o instanceof FeedItem)) {
            return false;
        }
        FeedItem item = (FeedItem) o;
        if (type != item.type) {
            return false;
        }
        if (timestamp != item.timestamp) {
            return false;
        }
        if (!Objects.equals(feed, item.feed)) {
            return false;
        }
        return true;
    }
}
