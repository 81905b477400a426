/*
 * On bind, builds a subtitle effect controller sized to the project's computed width that holds
 * the model's clip result. It gives this one controller to both the dummy layout and the history
 * manager as its external filter. With no override edit text, the layout is shown, given the edit
 * clip and sized to the project ratio; otherwise it is GONE. Any later hide of the panel host
 * makes it INVISIBLE.
 */
package app.sticker.text.panel;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.widget.DummyStickerLayout;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.editor.media.player.SubtitleEffectController;
import app.presenter.BasePresenter;
import app.sticker.textlabel.data.LabelClipData;

/**
 * Sets the dummy sticker layout to the project's aspect ratio.
 */
public class DummyLayoutSizer extends BasePresenter<LabelClipData, TextEditContext> {
  public DummyStickerLayout dummyLayout;

  @Override
  public void bindViews() {
    super.bindViews();

    dummyLayout = findView(R.id.dummy_sticker_layout);
  }

  public final void updateLayoutRatio() {
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dummyLayout.getLayoutParams();

    // Builds a ConstraintLayout dimensionRatio string in width:height form. For example, a project
    // computed as 1080 by 1920 gives "1080:1920".
    String ratio = EditorSdk2Utils.getComputedWidth(getEditContext().project) +
        ":" + EditorSdk2Utils.getComputedHeight(getEditContext().project);
    params.dimensionRatio = ratio;
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    SubtitleEffectController dummyFilter = new SubtitleEffectController(EditorSdk2Utils.getComputedWidth(editContext.project));
    dummyFilter.setClipResult(model.clipResult);
    dummyLayout.setTextEffectFilter(dummyFilter);
    editContext.historyManager.setExternalFilter(dummyFilter);

    if (editContext.overrideEditText != null) {
      dummyLayout.setVisibility(View.GONE);
    } else {
      dummyLayout.setVisibility(View.VISIBLE);

      dummyLayout.setSticker(model.editClip);
      updateLayoutRatio();
    }

    editContext.panelHost.addHideListener(e -> dummyLayout.setVisibility(View.INVISIBLE));
  }
}
