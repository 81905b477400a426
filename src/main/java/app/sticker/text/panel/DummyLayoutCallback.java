/*
 * Listens to the dummy sticker layout. A sticker start is passed to EmptyStickerCallbacks. When an
 * interaction ends, it clears a text sticker's text, reports a non-final commit of the model's
 * edit clip if an edit listener is set, and then dismisses the panel host. Every context lookup
 * goes through DummyLayoutPresenter's static accessors.
 */
package app.sticker.text.panel;

import com.dalrario.kwik.sticker.text.widget.DummyStickerLayout;

import f.j.d.ka.text.TextSticker;
import app.sticker.Sticker;
import app.sticker.textlabel.data.LabelClipData;
import sticker.font.ui.EmptyStickerCallbacks;

public class DummyLayoutCallback implements DummyStickerLayout.StickerListener {
  public final DummyLayoutPresenter presenter;

  public DummyLayoutCallback(DummyLayoutPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onStickerStart(Sticker sticker) {
    EmptyStickerCallbacks.handle(this, sticker);
  }

  /**
   * The false flag marks this commit as not final, unlike the save path in TextSavePresenter,
   * which passes true.
   */
  @Override
  public void onStickerEnd(Sticker sticker) {
    if (sticker instanceof TextSticker) {
      ((TextSticker) sticker).setText("");
    }

    if (((TextEditContext) DummyLayoutPresenter.getHostContext(presenter)).editListener != null) {
      ((TextEditContext) DummyLayoutPresenter.getHostState(presenter)).editListener.onEditorCommit(
          ((TextEditContext) DummyLayoutPresenter.getHostEditor(presenter)).panelHost,
          ((LabelClipData) DummyLayoutPresenter.getHostModel(presenter)).editClip, false);
    }
    ((TextEditContext) DummyLayoutPresenter.getHostCallbacks(presenter)).panelHost.dismiss();
  }
}
