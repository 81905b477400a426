/*
 * Handles the end of each rotate-in of a GuideFlipAnimator flip: it either schedules the next
 * rotate-out or records that the guide has been shown.
 */
package app.guide.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import app.common.GuideUtils;
import app.util.HandlerUtils;

import com.dalrario.kwik.image.KwaiImageView;

import java.util.concurrent.atomic.AtomicInteger;

public class RetryAnimationListener extends AnimatorListenerAdapter {
  public final GuideFlipAnimator owner;
  public final AtomicInteger flipCounter;
  public final KwaiImageView imageView;
  public final Drawable placeholder;

  public RetryAnimationListener(GuideFlipAnimator owner, AtomicInteger flipCounter, KwaiImageView imageView, Drawable placeholder) {
    this.owner = owner;
    this.flipCounter = flipCounter;
    this.imageView = imageView;
    this.placeholder = placeholder;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Flip again after a pause until both sides have been shown.
    if (flipCounter.get() < 2) {
      HandlerUtils.postDelayed(owner.cancelRetry, 3000L);
    } else {
      GuideUtils.markSecondGuided();
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    // A cancellation by reset shows the default icon.
    imageView.setImageDrawable(placeholder);
  }
}
