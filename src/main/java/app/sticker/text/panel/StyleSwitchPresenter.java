/*
 * Sets the style switch on each bind from StickerActionHolder.dirty, which TextSavePresenter fills
 * from this switch on save. The switch therefore shows the choice made at the last save until the
 * holder is cleared.
 */
package app.sticker.text.panel;

import androidx.appcompat.widget.SwitchCompat;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import sticker.font.util.StickerActionHolder;
import app.sticker.textlabel.data.LabelClipData;

public class StyleSwitchPresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public SwitchCompat styleSwitch;

  @Override
  public void bindViews() {
    super.bindViews();

    styleSwitch = findView(R.id.text_style_switch);
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    styleSwitch.setChecked(StickerActionHolder.dirty);
  }
}
