/*
 * Maps player callbacks onto the tail presenter: a restart or a new data source hides the end
 * card, and playback completion shows it.
 */
package app.feed.player.endcard;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

public class PlayTailListener extends EmptyPlayerListener {

  public final PlayTailPresenter presenter;

  public PlayTailListener(PlayTailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onRestarting() {
    presenter.hideTail();
  }

  @Override
  public void onPrepareDataSource(Player.DeferredScope deferredScope, DataSource dataSource) {
    presenter.hideTail();
  }

  @Override
  public void onCompletion() {
    presenter.showTail();
  }
}
