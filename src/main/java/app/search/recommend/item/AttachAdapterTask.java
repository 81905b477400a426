package app.search.recommend.item;

import app.feed.model.FeedTagGroup;

/**
 * Posted to the list view, so the adapter setup runs after the current bind returns.
 */
public class AttachAdapterTask implements Runnable {
    public final TagHeaderHolder owner;
    public final FeedTagGroup data;

    public AttachAdapterTask(TagHeaderHolder owner, FeedTagGroup data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // The first run creates and attaches the adapter. Later runs reuse it, swap group and
        // items, refresh, and call scrollToPosition(0) on the list.
        if (TagHeaderHolder.getAdapter(owner) == null) {
            TagHeaderHolder.setAdapter(owner, new RecommendItemFactory());
            // Set extra 10 before the items, because item holders read the group from it in
            // onBind.
            TagHeaderHolder.getAdapter(owner).putExtra(10, data);
            TagHeaderHolder.getAdapter(owner).setItems(TagHeaderHolder.getFeeds(owner, data));
            TagHeaderHolder.getListView(owner).setAdapter(TagHeaderHolder.getAdapter(owner));
        } else {
            TagHeaderHolder.getAdapter(owner).putExtra(10, data);
            TagHeaderHolder.getAdapter(owner).setItems(TagHeaderHolder.getFeeds(owner, data));
            TagHeaderHolder.getAdapter(owner).notifyDataSetChanged();
            TagHeaderHolder.getListView(owner).scrollToPosition(0);
        }
    }
}
