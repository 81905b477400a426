/*
 * Starts the fragment's enter animation once, at the first global layout, when the views have
 * sizes the subclass animator can use.
 */
package app.language.select;

import android.view.View;
import android.view.ViewTreeObserver;

public class OnFirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final LanguagePicker fragment;
  public final View view;

  public OnFirstLayoutListener(LanguagePicker languagePickerFragment, View fragmentView) {
    fragment = languagePickerFragment;
    view = fragmentView;
  }

  @Override
  public void onGlobalLayout() {
    // Removed first, so later layouts never run it again.
    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    if (fragment.enterAnimator == null) {
      fragment.enterAnimator = fragment.createEnterAnimator();
      if (fragment.enterAnimator != null) {
        fragment.enterAnimator.addListener(fragment);
      }
    }
    // Skipped if an exit animation has already started.
    if (fragment.enterAnimator != null && !fragment.animating) {
      fragment.enterAnimator.start();
      fragment.animating = true;
    }
  }
}
