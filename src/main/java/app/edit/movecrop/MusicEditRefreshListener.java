/*
 * Calls refreshMusic on the music presenter for each crop event, so the music is reapplied with
 * the current clip range.
 */
package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaCropEvent;
import app.core.main.event.bus.Subscriber;

/** Subscriber that rebuilds player project on crop events. */
public class MusicEditRefreshListener extends Subscriber<PeldaLiaCropEvent> {
  public final MusicPresenter presenter;

  public MusicEditRefreshListener(MusicPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaCropEvent event) {
    presenter.refreshMusic();
  }
}
