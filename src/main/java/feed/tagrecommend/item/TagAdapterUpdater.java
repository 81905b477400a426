/*
 * Runnable posted by TagCardPresenter.bindFeedList that binds a FeedTagGroup to the card's
 * horizontal list. The first run creates the adapter and attaches it to the list. Later runs reuse
 * that adapter. Extra key 10 carries the group to the item presenters, which read it back with
 * getExtra(10).
 */
package feed.tagrecommend.item;

import app.feed.model.FeedTagGroup;

public class TagAdapterUpdater implements Runnable {
  public final FeedTagGroup tagData;
  public final TagCardPresenter owner;

  public TagAdapterUpdater(TagCardPresenter owner, FeedTagGroup tagData) {
    this.owner = owner;
    this.tagData = tagData;
  }

  @Override
  public void run() {
    if (TagCardPresenter.getAdapter(owner) == null) {
      TagCardPresenter.setAdapter(owner, new RecommendTagItemAdapter());
      TagCardPresenter.getAdapter(owner).putExtra(10, tagData);
      TagCardPresenter.getAdapter(owner).setItems(TagCardPresenter.extractFeedsOf(owner, tagData));
      TagCardPresenter.getList(owner).setAdapter(TagCardPresenter.getAdapter(owner));
      return;
    }

    TagCardPresenter.getAdapter(owner).putExtra(10, tagData);
    TagCardPresenter.getAdapter(owner).setItems(TagCardPresenter.extractFeedsOf(owner, tagData));
    // Refresh the reused adapter, then scroll back to the start so the new group does not open at
    // the previous group's offset.
    TagCardPresenter.getAdapter(owner).notifyDataSetChanged();
    TagCardPresenter.getList(owner).scrollToPosition(0);

  }
}
