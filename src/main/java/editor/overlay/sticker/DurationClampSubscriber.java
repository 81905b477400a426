/*
 * Pulls sticker times back inside the project length after each crop event, so no sticker on the
 * text fragment's sticker view starts or ends after the clip, which the crop may have shortened.
 */
package editor.overlay.sticker;

import com.dalrario.kwik.sticker.StickerAction;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.core.main.event.bus.Subscriber;
import app.edit.movecrop.event.PeldaLiaCropEvent;
import app.edit.movecrop.project.EditSessionState;
import app.sticker.Sticker;
import app.util.CollectionUtils;

import java.util.List;

public class DurationClampSubscriber extends Subscriber<PeldaLiaCropEvent> {

  public final TextStickerFragment owner;

  public DurationClampSubscriber(TextStickerFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onEvent(PeldaLiaCropEvent event) {
    List<Sticker> stickers = owner.stickerView.getStickers();
    // With no stickers there is nothing to clamp, so the duration is not computed at all.
    if (CollectionUtils.isEmpty(stickers)) {
      return;
    }
    // getEditorClipContext returns Object, so the cast to EditSessionState is needed to reach the
    // project whose computed duration is the limit.
    double max = EditorSdk2Utils.getComputedDuration(
            ((EditSessionState) TextStickerFragment.getEditorClipContext(owner)).mEditorSdkProject);
    // Keep every sticker inside the project's current duration.
    for (Sticker sticker : stickers) {
      StickerAction action = sticker.getAction();
      if (action.mStartTime > max) {
        // A start past the end is moved 0.1 before it: with max 8.0 and start 9.2 the start
        // becomes 7.9.
        action.mStartTime = max - 0.1;
      }
      if (action.mEndTime > max) {
        action.mEndTime = max;
      }
    }
  }
}
