/*
 * Links the time axis sheet back to its fragment: each page change scrolls the preview through
 * scrollTimeAxis, and each sticker list change replaces the sticker view's contents.
 */
package editor.overlay.sticker;

import app.sticker.Sticker;
import sticker.timeaxis.StickerTimeAxisFragment;

import java.util.List;

public class StickerAddCallback implements StickerTimeAxisFragment.Callback {

  public final StickerEditFragment fragment;

  public StickerAddCallback(StickerEditFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageChanged(int position) {
    fragment.scrollTimeAxis(position);
  }

  @Override
  public void onStickersChanged(List<Sticker> stickers) {
    fragment.refreshStickers(stickers);
  }
}
