/*
 * Posts a stopped ScrollStateEvent whenever the time axis scroll stops. The presenter adds it on
 * first bind and removes it on destroy, and it pairs with the delayed stop post in
 * scrollToPosition.
 */
package app.sticker.timeline;

import com.dalrario.widget.CustomHorizontalScrollView;

import app.sticker.edit2.StickerFragmentContext;
import app.sticker.event.ScrollStateEvent;

public class ScrollStopListener implements CustomHorizontalScrollView.ScrollListener {
  public final RangeTimelinePresenter owner;

  public ScrollStopListener(RangeTimelinePresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStop() {
    StickerFragmentContext context = (StickerFragmentContext) owner.getCallerContext();
    context.eventBus.post(new ScrollStateEvent(false));
  }
}
