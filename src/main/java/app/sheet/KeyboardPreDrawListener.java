package app.sheet;

import android.view.ViewTreeObserver;

import com.dalrario.kwik.app.fragment.FloatWithKeyboardFragment;

public class KeyboardPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

  public final FloatWithKeyboardFragment fragment;

  public KeyboardPreDrawListener(FloatWithKeyboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onPreDraw() {
    // Removed first, so only one layout listener is ever added.
    fragment.contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
    // Start watching layout changes of the content once it is about to be drawn
    fragment.contentLayout.addOnLayoutChangeListener(new KeyboardLayoutListener(this));
    // Returning false cancels this drawing pass; drawing resumes with the layout listener in
    // place.
    return false;
  }
}
