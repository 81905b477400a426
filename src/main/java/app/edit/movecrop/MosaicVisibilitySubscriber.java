/*
 * Keeps the mosaic button in step with progress events by passing each event's progress value,
 * such as 4 or 0 around the filter picker, to ViewUtils.setVisibility.
 */
package app.edit.movecrop;

import app.core.main.event.bus.Subscriber;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.util.ViewUtils;

public class MosaicVisibilitySubscriber extends Subscriber<PeldaLiaProgressEvent> {

  public final MosaicPresenter presenter;

  public MosaicVisibilitySubscriber(MosaicPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaProgressEvent event) {
    ViewUtils.setVisibility(presenter.mosaicView, event.progress, true);
  }
}
