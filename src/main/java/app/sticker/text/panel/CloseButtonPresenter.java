/*
 * Wires the close icon and the system back key to one action, dismissing the panel host without
 * committing anything. bind registers this presenter as a back-press callback on the session
 * activity and unbind removes it, so these calls must stay paired or an unbound presenter would
 * keep taking back presses.
 */
package app.sticker.text.panel;

import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.activity.BackPressCallback;
import app.ui.drawable.DrawableFactory;
import app.sticker.textlabel.data.LabelClipData;

public class CloseButtonPresenter extends BasePresenter<LabelClipData, TextEditContext>
    implements BackPressCallback {
  public ImageView closeView;

  @Override
  public void bindViews() {
    super.bindViews();

    closeView = findView(R.id.close_view);
  }

  @Override
  public void unbind() {
    super.unbind();
    getEditContext().session.removeBackPressCallback(this);
  }

  public void onCloseClicked() {
    closeEditor();
  }

  public final void closeEditor() {
    getEditContext().panelHost.dismiss();
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    closeView.setImageDrawable(
        DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_close));
    closeView.setOnClickListener(v -> onCloseClicked());

    editContext.session.addBackPressCallback(this);
  }

  @Override
  public boolean onBackPressed() {
    closeEditor();
    // Returning true reports the back press as handled, so the activity does not run its own back
    // action as well.
    return true;
  }
}
