package publish.cover.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class DismissAnimListener extends AnimatorListenerAdapter {
  public final CoverFragment fragment;

  public DismissAnimListener(CoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // Removes the fragment when the hide animation ends, but only if isAdded() holds, isRemoving()
    // does not, and getView() is non-null.
    if (fragment.isAdded() && !fragment.isRemoving() && fragment.getView() != null) {
      fragment.dismiss();
    }
  }
}
