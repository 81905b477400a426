/*
 * Links the sticker view's visibility to the player. When stickers are shown it sets the view's
 * text effect filter as the page's external filter, and when they are hidden it clears that filter
 * with null. Both calls do nothing once the presenter is detached.
 */
package app.edit.movecrop;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.sticker.StickerView;

import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.editor.media.player.SubtitleEffectController;

public final class StickerPresenter extends BasePresenter {
   public StickerView stickerView;

   @Override
   public void bindViews() {
      super.bindViews();
      this.stickerView = (StickerView)this.findViewById(R.id.sticker_view);
   }

   public void hideSticker() {
      if (!this.isDetached()) {
         this.getState().pageState.setExternalFilter((SubtitleEffectController)null);
      }
   }

   public void showSticker() {
      if (!this.isDetached()) {
         this.getState().pageState.setExternalFilter(this.stickerView.getTextEffectFilter());
      }
   }

   @Override
   public void onInit(EditSessionState session, PeldaLiaContext context) {
      super.onInit(session, context);
      // Relies on stickerView having been set by bindViews before init.
      this.stickerView.addListener(new StickerVisibilityListener(this));
   }
}
