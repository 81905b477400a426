/*
 * Completes an animated dismissal: when dismiss()'s slide-out animation ends, it calls
 * finishDismiss to remove the sheet fragment.
 */
package app.sheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SheetAnimationListener extends AnimatorListenerAdapter {

  public final BottomSheetFragment sheet;

  public SheetAnimationListener(BottomSheetFragment bottomSheet) {
    sheet = bottomSheet;
  }

  @Override public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    sheet.finishDismiss();
  }
}
