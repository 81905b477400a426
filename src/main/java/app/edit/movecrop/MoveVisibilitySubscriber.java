/*
 * Keeps the move image view in step with progress events by passing each event's progress value,
 * such as 4 or 0 around the filter picker, to ViewUtils.setVisibility.
 */
package app.edit.movecrop;

import app.core.main.event.bus.Subscriber;
import app.edit.movecrop.event.PeldaLiaProgressEvent;
import app.util.ViewUtils;

public class MoveVisibilitySubscriber extends Subscriber<PeldaLiaProgressEvent> {

  public final MoveImagePresenter presenter;

  public MoveVisibilitySubscriber(MoveImagePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onEvent(PeldaLiaProgressEvent event) {
    ViewUtils.setVisibility(MoveImagePresenter.getMoveImageView(presenter), event.progress, true);
  }
}
