package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaPlayEvent;
import app.core.main.event.bus.Subscriber;

/**
 * Rebuilds player project with the latest music configuration on play events.
 */
public class MusicRefreshListener extends Subscriber<PeldaLiaPlayEvent> {
  public final MusicPresenter presenter;

  public MusicRefreshListener(MusicPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaPlayEvent event) {
    // Each play event reapplies the music clipped to the current clip range and refreshes the
    // player.
    presenter.refreshMusic();
  }
}
