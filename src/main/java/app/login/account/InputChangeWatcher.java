/*
 * Records on PasswordAccountFragment that text has changed, which lets CodeLengthChecker start
 * flagging short input.
 */
package app.login.account;

import android.text.Editable;
import android.text.TextWatcher;

public class InputChangeWatcher implements TextWatcher {
  public final PasswordAccountFragment owner;

  public InputChangeWatcher(PasswordAccountFragment owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Set on every change and not cleared here, so emptying the field keeps it true.
    owner.hasInput = true;
  }

  @Override
  public void afterTextChanged(Editable s) {

  }
}
