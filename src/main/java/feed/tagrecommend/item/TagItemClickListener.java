/*
 * Click handler for one feed thumbnail. It forwards to TagItemPresenter.onItemClick with the feed
 * captured when the item was bound.
 */
package feed.tagrecommend.item;

import android.view.View;

import com.dalrario.kwik.model.Feed;

public class TagItemClickListener implements View.OnClickListener {
  public final Feed feed;
  public final TagItemPresenter presenter;

  public TagItemClickListener(TagItemPresenter presenter, Feed feed) {
    this.presenter = presenter;
    this.feed = feed;
  }

  @Override
  public void onClick(View v) {
    TagItemPresenter.onItemClick(this.presenter, this.feed);
  }
}
