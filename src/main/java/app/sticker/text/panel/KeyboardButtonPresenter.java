/*
 * Drives the keyboard tab. Tapping the keyboard icon, or lifting a finger on the active edit text,
 * selects the icon and shows the soft keyboard for that field with the cursor at the end. The
 * active field is the context's override edit text when one is set, and the panel's own text edit
 * otherwise. bind selects the keyboard tab at the start, and unbind removes the touch listener
 * from whichever field is active then.
 */
package app.sticker.text.panel;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.BackPressedEditText;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.sticker.textlabel.data.LabelClipData;

public class KeyboardButtonPresenter extends BasePresenter<LabelClipData, TextEditContext> {
  public ImageView keyboardView;

  public BackPressedEditText textEdit;
  public KPSwitchFSPanelFrameLayout textPanel;

  @Override
  public void bindViews() {
    super.bindViews();
    keyboardView = findView(R.id.keyboard_view);

    textEdit = findView(R.id.text_edit);
    textPanel = findView(R.id.text_panel_layout);
  }

  @Override
  public void unbind() {
    super.unbind();

    getActiveEditText().setOnTouchListener(null);
  }

  public final void onKeyboardClicked() {
    if (keyboardView.isSelected()) {
      return;
    }
    // Navigation hiding is cleared at once, but the keyboard switch is posted to the panel's
    // message queue so it runs after the current event. The isDetached check drops the switch if
    // the presenter was detached before it runs.
    getEditContext().panelHost.clearHideNavigation(getEditContext().session.getWindow());
    textPanel.post(() -> {
      if (isDetached()) {
        return;
      }
      getEditContext().alignmentPanel.selectView(keyboardView);
      EditText editText = getActiveEditText();
      KPSwitchConflictUtil.showKeyboard(textPanel, editText);
      editText.setSelection(editText.getText().length());
    });
  }

  public EditText getActiveEditText() {
    if (getEditContext().overrideEditText != null) {
      return getEditContext().overrideEditText;
    }
    return textEdit;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void bind(LabelClipData model, TextEditContext editContext) {
    super.bind(model, editContext);

    keyboardView.setImageDrawable(DrawableFactory
        .createProgressRingDrawable(R.drawable.ic_edit_text_keyboard_normal, R.color.color_ffffff,
            R.color.color_ff6000, true));
    keyboardView.setOnClickListener(v -> onKeyboardClicked());

    getActiveEditText().setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_UP) {
        onKeyboardClicked();
      }
      // Returning false lets the edit text handle the touch as usual, so tapping still places the
      // cursor.
      return false;
    });

    editContext.alignmentPanel.selectView(keyboardView);
  }
}
