package app.friends.backup;

import com.dalrario.kwik.model.Feed;

import app.feed.model2.FeedItem;
import app.feed.status.DateLabelPresenter;
import app.feed.user.FeedUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays statuses out in sections: a date label row (type 6) each time the shown date changes,
 * followed by one cell (type 7) per status, in the order given.
 */
public final class FeedSectionBuilder {

    private FeedSectionBuilder() {
    }

    public static List<FeedItem> buildSections(List<Feed> feeds) {
        List<FeedItem> items = new ArrayList<>();
        String lastLabel = null;
        for (Feed feed : feeds) {
            long timestamp = FeedUtils.getTimestamp(feed);
            String label = DateLabelPresenter.formatDate(timestamp);
            if (!label.equals(lastLabel)) {
                FeedItem date = new FeedItem();
                date.type = 6;
                date.timestamp = timestamp;
                items.add(date);
                lastLabel = label;
            }
            FeedItem item = new FeedItem();
            item.type = 7;
            item.feed = feed;
            item.timestamp = timestamp;
            items.add(item);
        }
        return items;
    }
}
