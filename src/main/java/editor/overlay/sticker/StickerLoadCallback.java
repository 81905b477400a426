/*
 * Listens to the icon sticker picker sheet for IconStickerFragment, sharing the sheet holder and
 * the firstLoad flag that createStickerProject reads when the sheet hides.
 */
package editor.overlay.sticker;

import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import app.sticker.icon.IconSticker;
import app.sticker.icon.IconStickerContainerFragment;
import app.sticker.icon.IconStickerHelper;
import app.util.Holder;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class StickerLoadCallback implements IconStickerContainerFragment.ContainerListener {

  public final IconStickerFragment fragment;
  public final Holder projectHolder;
  public final AtomicBoolean firstLoad;

  public StickerLoadCallback(IconStickerFragment fragment,
                             Holder holder,
                             AtomicBoolean firstLoad) {
    this.fragment = fragment;
    this.projectHolder = holder;
    this.firstLoad = firstLoad;
  }

  @Override
  public void onPageSelected(int position) {
    IconStickerContainerFragment f =
            (IconStickerContainerFragment) projectHolder.value;
    // Panel moves during dismissal are ignored, so the preview does not scroll while the sheet
    // closes.
    if (f.isDismissing()) {
      return;
    }
    fragment.scrollTimeAxis(position);
  }

  @Override
  public void onStickersChanged(BottomSheetFragment f, List<Sticker> stickers) {
    // In hasSingleImage mode the stickers are refreshed in place. Otherwise the first non-empty
    // list clears firstLoad and opens a read-only time axis. An empty list changes nothing.
    if (IconStickerFragment.isEditing(fragment)) {
      fragment.refreshStickers(stickers);
    } else if (!stickers.isEmpty()) {
      firstLoad.set(false);
      fragment.addStickers(stickers, true);
    }
  }

  @Override
  public void onStickerSelected(IconSticker sticker) {
    // The chosen sticker is handed to IconStickerHelper together with this callback.
    IconStickerHelper.attachListener(this, sticker);
  }
}
