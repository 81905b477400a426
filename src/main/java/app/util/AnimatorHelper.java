package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps one running animator per view: a new one cancels the one still running on its views. */
public final class AnimatorHelper {
  private static final Map<View, Animator> RUNNING = new WeakHashMap<>();

  private AnimatorHelper() {
  }

  public static void apply(Animator animator, View... views) {
    for (View view : views) {
      Animator previous = RUNNING.put(view, animator);
      if (previous != null && previous != animator) {
        previous.cancel();
      }
    }
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        for (View view : views) {
          if (RUNNING.get(view) == animation) {
            RUNNING.remove(view);
          }
        }
      }
    });
  }
}
