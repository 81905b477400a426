/*
 * Maps PositionEvent codes from DeleteSegmentPresenter onto the progress bar: 1 shows the pending
 * segment, 2 clears it, and any other code is ignored.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.PositionEvent;

public class SegmentStateSubscriber extends Subscriber<PositionEvent> {
  public final ProgressPresenter progressPresenter;

  public SegmentStateSubscriber(ProgressPresenter presenter) {
    this.progressPresenter = presenter;
  }

  @Override
  public void onEvent(PositionEvent event) {
    switch (event.position) {
      case 1:
        progressPresenter.progressView.showPendingSegment();
        break;

      case 2:
        progressPresenter.progressView.clearPendingSegment();
        break;
    }
  }
}
