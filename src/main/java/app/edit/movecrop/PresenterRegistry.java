/*
 * Root presenter that builds the whole edit page tree in its constructor. Nine children are added
 * with key 0 and ten are bound to view ids. Its onInit adds nothing beyond the base setup, which
 * copies the activity, the bus and the player controller.
 */
package app.edit.movecrop;

import com.dalrario.kwik.edit.R;

import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import editor.overlay.sticker.IconStickerFragment;
import editor.overlay.sticker.TextStickerFragment;

public final class PresenterRegistry extends BasePresenter {
   public PresenterRegistry() {
      this.addPresenter(0, new PreviewPresenter());
      this.addPresenter(0, new DraftResultPresenter());
      this.addPresenter(0, new FilterPresenter());
      this.addPresenter(0, new IconStickerFragment());
      this.addPresenter(0, new TextStickerFragment());
      this.addPresenter(0, new CropViewPresenter());
      this.addPresenter(0, new TrimPresenter());
      this.addPresenter(0, new MoveImagePresenter());
      this.addPresenter(0, new BackBarPresenter());
      // R.id.sticker_view is given twice, to StickerPresenter2 and to StickerPresenter, and
      // StickerPresenter looks up that same view in bindViews.
      this.addPresenter(R.id.title_bar, new TitleBarPresenter());
      this.addPresenter(R.id.sticker_view, new StickerPresenter2());
      this.addPresenter(R.id.duration_view, new DurationPresenter());
      this.addPresenter(R.id.player_view, new VideoPlayerPresenter());
      this.addPresenter(R.id.music_layout, new MusicPresenter());
      this.addPresenter(R.id.next_view, new ExportPresenter());
      this.addPresenter(R.id.mosaic_view, new MosaicPresenter());
      this.addPresenter(R.id.background_view, new BackgroundPresenter());
      this.addPresenter(R.id.sticker_view, new StickerPresenter());
      this.addPresenter(R.id.bottom_bar_layout, new BottomBarPresenter());
   }

   @Override
   public void onInit(EditSessionState session, PeldaLiaContext context) {
      super.onInit(session, context);
   }
}
