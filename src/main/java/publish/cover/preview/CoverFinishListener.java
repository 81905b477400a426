/*
 * Animator listener that CoverFragment passes to the show transition; it holds the fragment and
 * overrides no callback.
 */
package publish.cover.preview;

import android.animation.AnimatorListenerAdapter;

public class CoverFinishListener extends AnimatorListenerAdapter {
  public final CoverFragment fragment;

  public CoverFinishListener(CoverFragment fragment) {
    this.fragment = fragment;
  }

}
