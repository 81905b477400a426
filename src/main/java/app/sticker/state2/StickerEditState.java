/*
 * Mutable editing model; its clip result converts drag times to absolute time, and its stickers
 * seed the timeline ranges on first bind.
 */
package app.sticker.state2;

import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.sticker.Sticker;

import java.util.List;

public final class StickerEditState {
  public VideoClipResult clipResult;
  public EditorSdk2.VideoEditorProject project;
  public List<Sticker> stickers;
  public boolean modified;
}
