/*
 * Animates the beauty button to whatever visibility a bus event carries; BeautyPresenter registers
 * one of these in onBind, so visibility requests from other panels reach the button.
 */
package app.client.core.record.presenter;

import app.core.main.event.bus.Subscriber;
import app.core.main.record.presenter.event.VisibilityEvent;
import app.util.ViewUtils;

/**
 * 接受美颜的隐藏、显示
 */
public class BeautyEventSubscriber extends Subscriber<VisibilityEvent> {
  public final BeautyPresenter beautyPresenter;

  public BeautyEventSubscriber(BeautyPresenter presenter) {
    this.beautyPresenter = presenter;
  }

  @Override
  public void onEvent(VisibilityEvent event) {
    ViewUtils.setVisibilityAnimated(beautyPresenter.beautyView, event.visibility, true);
  }
}
