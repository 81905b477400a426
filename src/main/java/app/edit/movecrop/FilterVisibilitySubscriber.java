/*
 * Keeps the filter container in step with progress events: each event's progress value, such as 4
 * while the filter picker shows and 0 after it hides, is passed to ViewUtils.setVisibility.
 */
package app.edit.movecrop;

import app.core.main.event.bus.Subscriber;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.util.ViewUtils;

public class FilterVisibilitySubscriber extends Subscriber<PeldaLiaProgressEvent> {

  public final FilterPresenter presenter;

  public FilterVisibilitySubscriber(FilterPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaProgressEvent event) {
    ViewUtils.setVisibility(presenter.filterContainer, event.progress, true);
  }
}
