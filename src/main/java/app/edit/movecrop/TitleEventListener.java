/*
 * On a refresh event, resizes StickerPresenter2's view, rescales its stickers, then reapplies the
 * stored text style, if any, through setTextStyle, always in that order.
 */
package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaRefreshEvent;
import app.edit.movecrop.PlayerStateEvent;
import app.core.main.event.bus.Subscriber;

public class TitleEventListener extends Subscriber<PeldaLiaRefreshEvent> {
   public final StickerPresenter2 presenter;

   public TitleEventListener(StickerPresenter2 presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onEvent(PeldaLiaRefreshEvent event) {
      this.presenter.updateViewSize();
      this.presenter.scaleStickers();
      if (this.presenter.textStyle != null) {
         this.presenter.setTextStyle(new PlayerStateEvent(this.presenter.textStyle, 0));
      }

   }
}
