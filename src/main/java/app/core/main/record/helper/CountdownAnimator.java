/*
 * Plays a 3-2-1 countdown over the whole window: show adds a full-screen overlay holding one
 * centered text view to the decor view and runs six 500 ms scale animations in sequence, three
 * seconds in all. Each scale-in's CountdownTextListener sets the digit as it starts, and
 * OverlayRemoveListener takes the overlay off when the set ends. runningAnimator holds the set so
 * isAnimating and cancel can reach it.
 */
package app.core.main.record.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dalrario.kwik.record.R;

import app.activity.BaseActivity;
import app.common.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class CountdownAnimator {
  public final BaseActivity activity;

  /**
   * Assigned right after start and kept after the set finishes, so isAnimating must check
   * isRunning and not just null.
   */
  public Animator runningAnimator;

  public CountdownAnimator(BaseActivity activity) {
    this.activity = activity;
  }

  public void show(Animator.AnimatorListener listener) {
    // A second call during a countdown is ignored entirely, so that caller's listener is never
    // attached.
    if (isAnimating()) return;

    TextView countdownText = new TextView(activity);
    countdownText.setTextColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_87));
    countdownText.setTypeface(Typeface.DEFAULT_BOLD);
    countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 98f);
    FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    textLayoutParams.gravity = Gravity.CENTER;
    countdownText.setLayoutParams(textLayoutParams);

    FrameLayout overlay = new FrameLayout(activity);
    overlay.addView(countdownText);
    overlay.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
    decorView.addView(overlay);

    List<Animator> animations = new ArrayList<>();
    // i runs 3, 2, 1, and each number adds a scale-in then a scale-out, giving the order in3,
    // out3, in2, out2, in1, out1.
    for (int i = 3; i > 0; i--) {
      animations.add(createScaleIn(countdownText, i));
      animations.add(createScaleOut(countdownText, i));
    }

    AnimatorSet set = new AnimatorSet();
    // The caller's listener gets the set's start, end and cancel callbacks; because AnimatorSet
    // also reports end after cancel, the overlay is removed in both cases.
    set.addListener(listener);
    set.addListener(new OverlayRemoveListener(this, decorView, overlay));
    set.playSequentially(animations);
    set.start();
    runningAnimator = set;
  }

  public final boolean isAnimating() {
    return runningAnimator != null && runningAnimator.isRunning();
  }

  public final Animator createScaleIn(TextView view, int number) {
    ObjectAnimator scaleIn = ObjectAnimator.ofPropertyValuesHolder(view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
    scaleIn.setInterpolator(new FastOutSlowInInterpolator());
    scaleIn.setDuration(500);
    scaleIn.addListener(new CountdownTextListener(this, view, number));
    return scaleIn;
  }

  public void cancel() {
    // 当前正在动画执行,才执行后面的代码
    if (!isAnimating()) return;

    runningAnimator.cancel();
  }

  public final Animator createScaleOut(TextView view, int _number) {
    ObjectAnimator scaleOut = ObjectAnimator.ofPropertyValuesHolder(view,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f));
    scaleOut.setInterpolator(new FastOutSlowInInterpolator());
    scaleOut.setDuration(500);
    return scaleOut;
  }
}
