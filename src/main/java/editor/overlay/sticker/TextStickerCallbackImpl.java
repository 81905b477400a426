/*
 * Listens to the text edit panel that TextStickerFragment.createTextStickerProject opens, sharing
 * that panel's holder and the firstLoad flag. Text, opacity and alignment changes go to
 * ListenerNotifiersKt helpers. Panel height changes scroll the preview, and a commit with text
 * appends the new sticker and opens a read-only time axis.
 */
package editor.overlay.sticker;

import android.text.Layout;
import android.text.TextUtils;

import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import f.j.d.ka.text.TextSticker;
import app.text.editor.ListenerNotifiersKt;
import app.text.editor.TextEditFragment;
import app.util.Holder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextStickerCallbackImpl implements TextEditFragment.Listener {

  public final TextStickerFragment owner;
  public final Holder projectHolder;
  public final AtomicBoolean firstLoad;

  public TextStickerCallbackImpl(TextStickerFragment owner,
                                 Holder holder,
                                 AtomicBoolean firstLoad) {
    this.owner = owner;
    this.projectHolder = holder;
    this.firstLoad = firstLoad;
  }

  @Override
  public void onTextChanged(String s) {
    ListenerNotifiersKt.notifyTextChanged(this, s);
  }

  @Override
  public void onPanelHeightChanged(int height) {
    TextEditFragment fragment = (TextEditFragment) projectHolder.value;
    // While the panel is dismissing, height changes are ignored so the preview does not scroll as
    // it closes.
    if (fragment.isDismissing()) {
      return;
    }
    owner.scrollTimeAxis(height);
  }

  @Override
  public void onOpacityChanged(int opacity) {
    ListenerNotifiersKt.notifyOpacityChanged(this, opacity);
  }

  @Override
  public void onEditorCommit(BottomSheetFragment f, TextSticker s, boolean strikeOut) {
    // A commit with null or empty text adds nothing and leaves firstLoad true, so hiding the panel
    // restores the bottom bar.
    if (!TextUtils.isEmpty(s.getText())) {
      firstLoad.set(false);
      // The existing stickers are copied so the time axis receives them plus the new one without
      // altering the view's list.
      List<Sticker> stickers = new ArrayList<>(owner.stickerView.getStickers());
      stickers.add(s);
      owner.addStickers(stickers, true);
    }
  }

  @Override
  public void onAlignmentChanged(Layout.Alignment alignment) {
    ListenerNotifiersKt.notifyAlignmentChanged(this, alignment);
  }
}
