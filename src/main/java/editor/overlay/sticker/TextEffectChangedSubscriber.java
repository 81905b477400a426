/*
 * On each play event, gives the text effect controller the session's current clip result and
 * rebuilds the owner's sticker view from its own stickers.
 */
package editor.overlay.sticker;

import app.core.main.event.bus.Subscriber;
import app.edit.movecrop.event.PeldaLiaPlayEvent;
import app.edit.movecrop.project.EditSessionState;
import app.editor.media.player.SubtitleEffectController;

import java.util.ArrayList;

public class TextEffectChangedSubscriber extends Subscriber<PeldaLiaPlayEvent> {

  public final TextStickerFragment owner;

  public TextEffectChangedSubscriber(TextStickerFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(PeldaLiaPlayEvent event) {
    SubtitleEffectController effectController = owner.stickerView.getTextEffectFilter();
    // Without a controller the clip result update is skipped, but the refresh still runs.
    if (effectController != null) {
      effectController.setClipResult(
              ((EditSessionState) TextStickerFragment.getEditorClipContextCopy(owner)).mClipResult);
    }
    // A copy is passed because refreshStickers clears the view before iterating; walking the
    // view's own list there could find it empty.
    owner.refreshStickers(new ArrayList<>(owner.stickerView.getStickers()));
  }
}
