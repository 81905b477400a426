/*
 * Commits the edit when the save icon is tapped. It logs the apply-all switch state and copies the
 * edit clip into a new visible TextSticker. It stores a clone of the copy's action and the switch
 * state in StickerActionHolder and resets the copy's highlight. If an edit listener is set, it
 * passes the copy on as a final commit, then dismisses the panel host.
 */
package app.sticker.text.panel;

import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import f.j.d.ka.d.analytics.ApplyAllLogger;
import sticker.font.util.StickerActionHolder;
import f.j.d.ka.text.TextSticker;
import app.sticker.textlabel.data.LabelClipData;

public class TextSavePresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public ImageView saveView;
  public SwitchCompat styleSwitch;

  @Override
  public void bindViews() {
    super.bindViews();

    saveView = findView(R.id.save_view);
    styleSwitch = findView(R.id.text_style_switch);
  }

  public void onSaveClicked() {
    ApplyAllLogger.logApplyAll(styleSwitch.isChecked());

    saveTextSticker();
  }

  public final void saveTextSticker() {
    // The listener receives this copy rather than the model's edit clip, and the holder gets a
    // clone of the copy's action rather than the action object itself.
    TextSticker textStickerDup = new TextSticker(getModel().editClip);
    textStickerDup.setVisible(true, false);

    StickerActionHolder.action = textStickerDup.getAction().clone();
    StickerActionHolder.dirty = styleSwitch.isChecked();
    textStickerDup.resumeHighlight();
    textStickerDup.setHighlightIndex(-1);

    if (getEditContext().editListener != null) {
      getEditContext().editListener.onEditorCommit(getEditContext().panelHost, textStickerDup, true);
    }

    getEditContext().panelHost.dismiss();
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    saveView.setImageDrawable(DrawableFactory
        .createProgressRingDrawableBasic(R.drawable.ic_edit_confirm));
    saveView.setOnClickListener(v -> onSaveClicked());
  }
}
