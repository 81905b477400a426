/*
 * Sets the text view to the given count when the animation it listens to starts, so each digit
 * appears just as its scale-in from zero begins.
 */
package app.core.main.record.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public class CountdownTextListener extends AnimatorListenerAdapter {
  public final CountdownAnimator owner;

  public final TextView countdownText;
  public final int count;

  public CountdownTextListener(CountdownAnimator owner, TextView countdownText, int count) {
    this.owner = owner;
    this.countdownText = countdownText;
    this.count = count;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    countdownText.setText(String.valueOf(count));
  }
}
