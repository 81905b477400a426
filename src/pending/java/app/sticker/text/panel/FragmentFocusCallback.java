package app.sticker.text.panel;

import androidx.fragment.app.Fragment;

import b.m.a.n_2;

import com.dalrario.widget.BackPressedEditText;

import e.a.a.b.c_2;

import app.util.HandlerUtils;
import app.util.KeyboardUtils;

public class FragmentFocusCallback extends n_2.b_2 {
  public final TextEditPresenter owner;

  public boolean firstFocusPending = true;

  public FragmentFocusCallback(TextEditPresenter owner) {
    this.owner = owner;
  }

  @Override
  public void c(n_2 fm, Fragment f) {
    super.c(fm, f);

    // Events for fragments other than the editor host are ignored.
    if (f != ((TextEditContext) TextEditPresenter.getTextSession(owner)).panelHost) {
      return;
    }
    // 0 is View.VISIBLE. When the panel is hidden, the selection is cleared instead.
    if (TextEditPresenter.getPanelLayout(owner).getVisibility() == 0) {
      TextEditPresenter.getPanelLayout(owner)
          .a(((TextEditContext) TextEditPresenter.getWindowSession(owner)).session.getWindow());
    } else {
      c_2.a(TextEditPresenter.getPanelLayout(owner));
      ((TextEditContext) TextEditPresenter.getSelectorSession(owner)).alignmentPanel.selectView(null);
    }
  }

  @Override
  public void d(n_2 fm, Fragment f) {
    super.d(fm, f);

    if (f != ((TextEditContext) TextEditPresenter.getPanelSession(owner)).panelHost) {
      return;
    }
    // Focus, cursor placement and the keyboard run only on the first matching call.
    if (firstFocusPending) {
      BackPressedEditText textEdit = owner.getEditText();
      textEdit.requestFocus();
      textEdit.setSelection(textEdit.getText().length());
      KeyboardUtils.showKeyboard(textEdit);
      // Requests another layout of the field 500 ms later.
      HandlerUtils.postDelayed(textEdit::requestLayout, 500L);

      firstFocusPending = false;
    }
  }
}
