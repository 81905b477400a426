/*
 * Sticker view listener for StickerPresenter. Visibility changes switch the player's external text
 * filter on or off, and touch, add, bring-to-front and remove events are passed to
 * StickerViewUtils together with this listener.
 */
package app.edit.movecrop;

import com.dalrario.kwik.sticker.StickerView;

import app.sticker.Sticker;
import app.sticker.StickerViewUtils;

public class StickerVisibilityListener implements StickerView.StickerListener {
   public final StickerPresenter presenter;

   public StickerVisibilityListener(StickerPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onVisibilityChanged(boolean visible) {
      // True calls showSticker and false calls hideSticker; both are skipped when the presenter is
      // detached.
      if(visible) {
         this.presenter.showSticker();
      } else {
         this.presenter.hideSticker();
      }

   }

   @Override
   public void onStickerTouched(Sticker sticker) {
      StickerViewUtils.onStickerTouched(this, sticker);
   }

   @Override
   public void onStickerAdded(Sticker sticker) {
      StickerViewUtils.onStickerAdded(this, sticker);
   }

   @Override
   public void onStickerBroughtToFront(Sticker sticker) {
      StickerViewUtils.onStickerBroughtToFront(this, sticker);
   }

   @Override
   public void onStickerRemoved(Sticker sticker) {
      StickerViewUtils.onStickerRemoved(this, sticker);
   }
}
