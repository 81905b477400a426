/*
 * Builds the text edit panel as one parent presenter with a fixed list of children, each
 * registered with a view id, or with 0 where no id is given. Children are added in the order
 * written, with EditorSessionGuard first and TextEditPresenter and TextInputWatcherPresenter last.
 * DummyLayoutSizer and DummyLayoutPresenter are both registered under the dummy sticker layout id.
 */
package app.sticker.text.panel;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.sticker.textlabel.data.LabelClipData;
import app.text.edit.effect.TextEffectPanel;
import app.sticker.textlabel.picker.LabelPickerPresenter;

public class TextEditPresenters extends BasePresenter<LabelClipData, TextEditContext> {
  public TextEditPresenters() {
    addChild(0, new EditorSessionGuard());

    addChild(R.id.text_edit, new TextContentPresenter());
    addChild(R.id.close_view, new CloseButtonPresenter());
    addChild(0, new KeyboardButtonPresenter());
    addChild(0, new StylePresenter());
    addChild(0, new EffectButtonPresenter());
    addChild(0, new TextSavePresenter());
    addChild(0, new TextPanelHeightPresenter());
    addChild(0, new TextEffectPanel());

    addChild(0, new LabelPickerPresenter());
    addChild(R.id.apply_all_panel, new ApplyAllPanelPresenter());
    addChild(R.id.text_style_switch, new StyleSwitchPresenter());

    addChild(R.id.dummy_sticker_layout, new DummyLayoutSizer());
    addChild(R.id.dummy_sticker_layout, new DummyLayoutPresenter());

    addChild(0, new TextEditPresenter());
    addChild(0, new TextInputWatcherPresenter());
  }
}
