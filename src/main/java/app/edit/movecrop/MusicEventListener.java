/*
 * Forwards each progress event's value to the export presenter's next button. MusicPresenter posts
 * View.INVISIBLE when its picker shows and View.VISIBLE when it hides.
 */
package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.core.main.event.bus.Subscriber;
import app.util.ViewUtils;

public class MusicEventListener extends Subscriber<PeldaLiaProgressEvent> {
  public final ExportPresenter presenter;

  public MusicEventListener(ExportPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaProgressEvent event) {
    ViewUtils.setVisibility(presenter.nextView, event.progress, true);
  }
}
