/*
 * Shows the apply-all panel on each bind only when the edit context has no override edit text, and
 * hides it with GONE otherwise, so it appears only while the panel's own text field is being
 * edited.
 */
package app.sticker.text.panel;

import android.view.View;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.sticker.textlabel.data.LabelClipData;

public class ApplyAllPanelPresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public View applyAllPanel;

  @Override
  public void bindViews() {
    super.bindViews();

    applyAllPanel = findView(R.id.apply_all_panel);
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    if (editContext.overrideEditText != null) {
      applyAllPanel.setVisibility(View.GONE);
    } else {
      applyAllPanel.setVisibility(View.VISIBLE);
    }
  }
}
