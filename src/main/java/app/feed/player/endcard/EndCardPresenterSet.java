/*
 * Groups the end-card presenters and attaches each one to the view with the given id: the play
 * tail, share panel, back button and replay control.
 */
package app.feed.player.endcard;

import com.dalrario.kwik.feed.R;

import app.presenter.BasePresenter;
import f.j.d.p.feeditem.FeedItem;
import f.j.d.p.autoplay.PlayerHolder;

public class EndCardPresenterSet extends BasePresenter<FeedItem, PlayerHolder> {

  public EndCardPresenterSet() {
    addPresenter(R.id.layout_feed_play_tail, new PlayTailPresenter());
    addPresenter(R.id.feed_share_layout_root, new SharePanelPresenter());
    addPresenter(R.id.iv_back, new BackButtonPresenter());
    addPresenter(R.id.feed_replay_layout, new ReplayPresenter());
  }
}
