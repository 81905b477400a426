/*
 * Forwards each player-state event from the bus to StickerPresenter2.setTextStyle;
 * TitleEventListener also calls it with the stored style on refresh.
 */
package app.edit.movecrop;

import app.edit.movecrop.PlayerStateEvent;
import app.core.main.event.bus.Subscriber;

public class EffectEventListener extends Subscriber<PlayerStateEvent> {
   public final StickerPresenter2 presenter;

   public EffectEventListener(StickerPresenter2 presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onEvent(PlayerStateEvent event) {
      this.presenter.setTextStyle(event);
   }
}
