/*
 * Clears the shared StickerActionHolder state whenever a bind sees a session whose hash code
 * differs from the static lastSessionHash, which starts at 0 and is shared by all instances. Saved
 * sticker actions therefore last only within one session.
 */
package app.sticker.text.panel;

import app.presenter.BasePresenter;
import sticker.font.util.StickerActionHolder;
import app.sticker.textlabel.data.LabelClipData;

public class EditorSessionGuard extends BasePresenter<LabelClipData, TextEditContext> {
  public static int lastSessionHash;

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    if (editContext.session.hashCode() != lastSessionHash) {
      StickerActionHolder.clear();

      lastSessionHash = editContext.session.hashCode();
    }
  }
}
