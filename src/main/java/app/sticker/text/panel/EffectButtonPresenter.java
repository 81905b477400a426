/*
 * Drives the effect tab. Tapping the effect icon selects it in the alignment panel, opens the
 * bottom panel in place of the keyboard, makes the window fullscreen, takes focus from both edit
 * texts and shows the effect page over the style page. A tap while the icon is already selected
 * does nothing.
 */
package app.sticker.text.panel;

import android.view.View;
import android.widget.ImageView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.widget.WrapContentStickerEditText;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.main.util.window.WindowUtils;
import app.sticker.textlabel.data.LabelClipData;

public class EffectButtonPresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public ImageView effectView;

  public KPSwitchFSPanelFrameLayout textPanel;
  public WrapContentStickerEditText textEdit;

  @Override
  public void bindViews() {
    super.bindViews();
    effectView = findView(R.id.effect_view);

    textPanel = findView(R.id.text_panel_layout);
    textEdit = findView(R.id.text_edit);
  }

  public final void onEffectClicked() {
    if (effectView.isSelected()) {
      return;
    }
    getEditContext().alignmentPanel.selectView(effectView);

    KPSwitchConflictUtil.showPanel(textPanel);

    WindowUtils.applyFullscreen(getEditContext().session);
    // Both the panel's own edit text and the override one lose focus, since either may be the
    // active field.
    textEdit.clearFocus();

    if (getEditContext().overrideEditText != null) {
      getEditContext().overrideEditText.clearFocus();
    }
    showEffectPage();
  }

  public final void showEffectPage() {
    // The style and effect layouts share the panel. The hidden one is set to INVISIBLE rather than
    // GONE, so it keeps its space in the layout and the panel does not change size when switching
    // pages.
    textPanel.findViewById(R.id.text_style_layout).setVisibility(View.INVISIBLE);
    textPanel.findViewById(R.id.text_effect_layout).setVisibility(View.VISIBLE);
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    effectView.setImageDrawable(DrawableFactory
        .createProgressRingDrawable(R.drawable.ic_edit_text_mobility_normal, R.color.color_ffffff,
            R.color.color_ff6000, true));
    effectView.setOnClickListener(v -> onEffectClicked());
  }
}
