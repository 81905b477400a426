/*
 * Hides the soft keyboard once a touch on the list drags vertically past a fixed distance, leaving
 * the touch itself to the list.
 */
package app.search.suggest;

import android.view.MotionEvent;
import android.view.View;

import app.util.KeyboardUtils;

public class KeyboardHideListener implements View.OnTouchListener {

  public final SearchSuggestFragment fragment;
  public float lastY;

  public KeyboardHideListener(SearchSuggestFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // Only the press point is stored, so each later move is measured from it.
      lastY = event.getY();
    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
      float distance = Math.abs(event.getY() - lastY);
      // The distance is in pixels, and every move beyond 60 calls hideKeyboard again.
      if (distance > 60) {
        KeyboardUtils.hideKeyboard(fragment.getActivity());
      }
    }
    // Returning false lets the view still handle scrolling.
    return false;
  }
}
