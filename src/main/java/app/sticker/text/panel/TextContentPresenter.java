/*
 * On bind, fills the panel's edit text with the current text of the model's edit clip and links
 * the field to that sticker through setTextSticker, so editing starts from the sticker being
 * changed.
 */
package app.sticker.text.panel;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.widget.WrapContentStickerEditText;

import app.presenter.BasePresenter;
import app.sticker.textlabel.data.LabelClipData;

public class TextContentPresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public WrapContentStickerEditText textEdit;

  @Override
  public void bindViews() {
    super.bindViews();

    textEdit = findView(R.id.text_edit);
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    textEdit.setText(model.editClip.getText());
    textEdit.setTextSticker(model.editClip);
  }
}
