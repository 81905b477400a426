/*
 * Forwards each progress event's value to the music layout, so the row hides while the music
 * picker is open and returns when it closes.
 */
package app.edit.movecrop;

import android.view.View;

import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.core.main.event.bus.Subscriber;
import app.util.ViewUtils;

/**
 * View visibility controller attached to MusicLayout.
 */
public class MusicVisibilityListener extends Subscriber<PeldaLiaProgressEvent> {
  public final MusicPresenter presenter;

  public MusicVisibilityListener(MusicPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaProgressEvent event) {
    ViewUtils.setVisibility((View) presenter.musicLayout, event.progress, true);
  }
}
