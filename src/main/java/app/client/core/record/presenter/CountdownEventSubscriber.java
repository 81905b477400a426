/*
 * Animates the countdown view to the visibility carried by a bus event, so other panels can hide
 * or show the countdown button through the event bus.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

/**
 * 接受倒计时的隐藏，显示
 */
public class CountdownEventSubscriber extends Subscriber<VisibilityEvent> {
  public final CountdownPanel countdownPresenter;

  public CountdownEventSubscriber(CountdownPanel countdownPresenter) {
    this.countdownPresenter = countdownPresenter;
  }

  @Override
  public void onEvent(VisibilityEvent event) {
    ViewUtils.setVisibilityAnimated(countdownPresenter.countdownView, event.visibility, true);
  }
}
