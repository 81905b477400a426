package app.friends.result;

import app.feed.model2.FeedItem;
import app.feed.response.PagedResponse;

import java.util.List;

/** One load of the friends' status list: the rows to show and the cursor of the next page. */
public class ItemListResult extends PagedResponse<FeedItem> {
    public final List<FeedItem> items;

    public ItemListResult(List<FeedItem> items) {
        this.items = items;
    }

    @Override
    public List<FeedItem> getItems() {
        return items;
    }
}
