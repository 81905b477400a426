/*
 * Handles touches on the view it is set on: it moves the event to raw screen coordinates and,
 * unless hideKeyboard is set, passes it to the activity. On a finger lift it clears
 * keyboardVisible, or dismisses the fragment if that flag was already false.
 */
package app.sheet;

import android.view.MotionEvent;
import android.view.View;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;

public class KeyboardTouchListener implements View.OnTouchListener {

  public final FloatWithKeyboardFragment fragment;

  public KeyboardTouchListener(FloatWithKeyboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    if (fragment.getActivity() != null) {
      event.setLocation(event.getRawX(), event.getRawY());
      if (!fragment.arguments.hideKeyboard) {
        fragment.getActivity().dispatchTouchEvent(event);
      }
    }

    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
      if (fragment.keyboardVisible) {
        fragment.keyboardVisible = false;
      } else {
        fragment.dismiss();
      }
    }
    // Consumes every event, whether or not it was passed on.
    return true;
  }
}
