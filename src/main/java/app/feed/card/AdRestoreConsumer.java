/*
 * Rx callback that passes the emitted list position and the feed list to the presenter's showAdAt,
 * which starts an ad load there.
 */
package app.feed.card;

import app.feed.home2.HomeFeedPageList;
import io.reactivex.functions.Consumer;

public class AdRestoreConsumer implements Consumer<Integer> {
  public final PhotoClickPresenter presenter;
  public final HomeFeedPageList feedList;

  public AdRestoreConsumer(PhotoClickPresenter presenter, HomeFeedPageList feedList) {
    this.presenter = presenter;
    this.feedList = feedList;
  }

  @Override
  public void accept(Integer integer) {
    presenter.showAdAt(feedList, integer);
  }
}
