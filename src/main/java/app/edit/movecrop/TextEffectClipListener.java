/*
 * On each play event, gives the session's clip result to the text effect filter of
 * StickerPresenter2's sticker view. Nothing happens while that view has no filter.
 */
package app.edit.movecrop;

import app.editor.media.player.SubtitleEffectController;
import app.edit.movecrop.event.PeldaLiaPlayEvent;
import app.core.main.event.bus.Subscriber;

public class TextEffectClipListener extends Subscriber<PeldaLiaPlayEvent> {
   public final StickerPresenter2 textPresenter;

   public TextEffectClipListener(StickerPresenter2 textPresenter) {
      this.textPresenter = textPresenter;
   }

   @Override
   public void onEvent(PeldaLiaPlayEvent event) {
      SubtitleEffectController textEffectFilter = this.textPresenter.stickerView.getTextEffectFilter();
      if (textEffectFilter != null) {
         textEffectFilter.setClipResult(this.textPresenter.getSession().mClipResult);
      }

   }
}
