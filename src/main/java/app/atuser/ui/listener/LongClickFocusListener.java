/*
 * On a long press, focuses the share text field. If the keyboard height reads 0, it calls
 * showKeyboard with 300 and consumes the event; otherwise it returns false and leaves the event
 * unconsumed.
 */
package app.atuser.ui.listener;

import android.view.View;

import app.util.KeyboardUtils;

public class LongClickFocusListener implements View.OnLongClickListener {
  public final AtUserTextShareFragment fragment;

  public LongClickFocusListener(AtUserTextShareFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onLongClick(View view) {
    AtUserTextShareFragment.getEditText(fragment).requestFocus();
    if (KeyboardUtils.getKeyboardHeight() == 0) {
      KeyboardUtils.showKeyboard(AtUserTextShareFragment.getEditText(fragment), 300);
      return true;
    }
    return false;
  }
}
