/*
 * Set as the Slidr listener by SlidableController.buildConfig. Only state changes are written to
 * the controller, before being forwarded, so attachSlidable's layout listener sees the current
 * state. Every event is dropped when the controller has no callback.
 */
package app.slidable;

import com.r0adkll.slidr.model.SlidrListener;

/**
 * Records the slide state on its {@link SlidableController} and forwards
 * slide events to the controller's listener.
 */
public class SlideForwarder implements SlidrListener {

  public final SlidableController controller;

  public SlideForwarder(SlidableController slidable) {
    this.controller = slidable;
  }

  @Override public void onSlideStateChanged(int newState) {
    // State is stored even when there is no callback.
    SlidableController.setState(controller, newState);
    if (SlidableController.getCallback(controller) != null) {
      SlidableController.getCallback(controller).onSlideStateChanged(newState);
    }
  }

  @Override public void onSlideClosed() {
    if (SlidableController.getCallback(controller) != null) {
      SlidableController.getCallback(controller).onSlideClosed();
    }
  }

  @Override public void onSlideChange(float percent) {
    if (SlidableController.getCallback(controller) != null) {
      SlidableController.getCallback(controller).onSlideChange(percent);
    }

  }

  @Override public void onSlideOpened() {
    if (SlidableController.getCallback(controller) != null) {
      SlidableController.getCallback(controller).onSlideOpened();
    }
  }
}
