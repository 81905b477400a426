/*
 * Passes each index event's index unchanged to setVisibility on StickerPresenter2's sticker view,
 * so the event's index serves as the visibility value.
 */
package app.edit.movecrop;

import app.edit.movecrop.event.PeldaLiaIndexEvent;
import app.core.main.event.bus.Subscriber;

public class TextVisibilityListener extends Subscriber<PeldaLiaIndexEvent> {
   public final StickerPresenter2 textPresenter;

   public TextVisibilityListener(StickerPresenter2 textPresenter) {
      this.textPresenter = textPresenter;
   }

   @Override
   public void onEvent(PeldaLiaIndexEvent event) {
      this.textPresenter.stickerView.setVisibility(event.index);
   }
}
