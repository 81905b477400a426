/*
 * Keeps the style and effect icons enabled only while the active edit text has text. bind sets
 * their state once and adds a watcher that refreshes it through refreshButtons, and unbind removes
 * that watcher. The active field is the override edit text when the context sets one, and the
 * panel's own otherwise. With an override edit text, the effect icon is also hidden.
 */
package app.sticker.text.panel;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrario.kwik.sticker.R;

import app.presenter.BasePresenter;
import app.sticker.textlabel.data.LabelClipData;

public class TextInputWatcherPresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public ImageView styleView;
  public ImageView effectView;

  public EditText textEdit;
  public TextWatcher textWatcher = new RefreshingTextWatcher(this);

  // Used by RefreshingTextWatcher.
  public static void refreshButtons(TextInputWatcherPresenter presenter) {
    presenter.updateButtonsEnabled();
  }

  @Override
  public void bindViews() {
    super.bindViews();

    styleView = findView(R.id.style_view);
    effectView = findView(R.id.effect_view);

    textEdit = findView(R.id.text_edit);
  }

  @Override
  public void unbind() {
    super.unbind();

    getActiveEditText().removeTextChangedListener(textWatcher);
  }

  public final EditText getActiveEditText() {
    if (getEditContext().overrideEditText != null) {
      return getEditContext().overrideEditText;
    }
    return textEdit;
  }

  public final void updateButtonsEnabled() {
    // TextUtils.isEmpty is true for null or zero-length text, so clearing the field disables both
    // icons.
    boolean empty = TextUtils.isEmpty(getActiveEditText().getText());
    styleView.setEnabled(!empty);
    effectView.setEnabled(!empty);
  }

  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    updateButtonsEnabled();

    getActiveEditText().addTextChangedListener(textWatcher);

    if (getEditContext().overrideEditText != null) {
      effectView.setVisibility(View.GONE);
    }
  }
}
