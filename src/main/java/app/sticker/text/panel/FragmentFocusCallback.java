/*
 * Follows pause and resume of the panel host fragment only, ignoring every other fragment. On
 * pause it records the keyboard status if the bottom panel is visible; otherwise it hides both
 * panel and keyboard and clears the tab selection. On the first resume only, it focuses the edit
 * text, moves the cursor to the end and shows the keyboard.
 */
package app.sticker.text.panel;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;

import com.dalrario.widget.BackPressedEditText;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import app.util.HandlerUtils;
import app.util.KeyboardUtils;

public class FragmentFocusCallback extends FragmentManager.FragmentLifecycleCallbacks {
  public final TextEditPresenter owner;

  public boolean firstFocusPending = true;

  public FragmentFocusCallback(TextEditPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void onFragmentPaused(FragmentManager fm, Fragment f) {
    super.onFragmentPaused(fm, f);

    if (f != ((TextEditContext) owner.getCallerContext()).panelHost) {
      return;
    }
    // 0 is the value of View.VISIBLE.
    if (owner.panelLayout.getVisibility() == 0) {
      owner.panelLayout
          .recordKeyboardStatus(((TextEditContext) owner.getCallerContext()).session.getWindow());
    } else {
      KPSwitchConflictUtil.hidePanelAndKeyboard(owner.panelLayout);
      ((TextEditContext) owner.getCallerContext()).alignmentPanel.selectView(null);
    }
  }

  @Override
  public void onFragmentResumed(FragmentManager fm, Fragment f) {
    super.onFragmentResumed(fm, f);

    if (f != ((TextEditContext) owner.getCallerContext()).panelHost) {
      return;
    }
    if (firstFocusPending) {
      BackPressedEditText textEdit = owner.getEditText();
      textEdit.requestFocus();
      textEdit.setSelection(textEdit.getText().length());
      KeyboardUtils.showKeyboard(textEdit);
      // Re-lays out the edit text 500 ms after the keyboard request. Clearing firstFocusPending
      // then keeps later resumes of the same callback from repeating the focus step.
      HandlerUtils.postDelayed(textEdit::requestLayout, 500L);

      firstFocusPending = false;
    }
  }
}
