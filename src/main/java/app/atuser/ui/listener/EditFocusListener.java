/*
 * Handles the panel switch: when focusGain is true it clears focus from the share text field;
 * otherwise it requests focus for that field.
 */
package app.atuser.ui.listener;

public class EditFocusListener implements cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil.SwitchClickListener {
  public final AtUserTextShareFragment fragment;

  public EditFocusListener(AtUserTextShareFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClickSwitch(android.view.View view, boolean focusGain) {
    if (focusGain) {
      AtUserTextShareFragment.getEditText(this.fragment).clearFocus();
    } else {
      AtUserTextShareFragment.getEditText(this.fragment).requestFocus();
    }
  }
}
