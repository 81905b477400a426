/*
 * Connects an EditText's TextWatcher calls to TextInputWatcherPresenter. Only afterTextChanged
 * acts: it passes the stored presenter to the static refreshButtons.
 */
package app.sticker.text.panel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the presenter's buttons after every text change.
 */
public class RefreshingTextWatcher implements TextWatcher {
  public final TextInputWatcherPresenter presenter;

  public RefreshingTextWatcher(TextInputWatcherPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Runs once the edit is applied, so refreshButtons sees the new text.
    TextInputWatcherPresenter.refreshButtons(presenter);
  }
}
