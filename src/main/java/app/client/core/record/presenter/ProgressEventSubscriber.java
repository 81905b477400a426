/*
 * Animates the progress bar to the visibility carried by a bus event, so other panels can hide or
 * show it through the event bus.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

public class ProgressEventSubscriber extends Subscriber<VisibilityEvent> {
  public final ProgressPresenter progressPresenter;

  public ProgressEventSubscriber(ProgressPresenter presenter) {
    this.progressPresenter = presenter;
  }

  @Override
  public void onEvent(VisibilityEvent event) {
    ViewUtils.setVisibilityAnimated(progressPresenter.progressView, event.visibility, true);
  }
}
