/*
 * Performs the midpoint of a flip. When rotate-out ends with the view edge-on, it swaps the
 * displayed image and starts the owner's rotate-in.
 */
package app.guide.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import app.feed.model.GuideInfo;

import com.dalrario.kwik.image.KwaiImageView;

import java.util.concurrent.atomic.AtomicInteger;

public class ShowNextImageListener extends AnimatorListenerAdapter {
  public final GuideFlipAnimator owner;
  public final AtomicInteger flipCounter;
  public final KwaiImageView imageView;
  public final GuideInfo guide;
  public final Drawable placeholder;

  public ShowNextImageListener(GuideFlipAnimator owner, AtomicInteger flipCounter, KwaiImageView imageView, GuideInfo guide, Drawable placeholder) {
    this.owner = owner;
    this.flipCounter = flipCounter;
    this.imageView = imageView;
    this.guide = guide;
    this.placeholder = placeholder;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Alternate between the guide icon and the default icon on each flip.
    if (flipCounter.getAndIncrement() % 2 == 0) {
      imageView.setImageUri(Uri.parse(guide.mIcon));
    } else {
      imageView.setImageDrawable(placeholder);
    }
    // rotateInAnimator is read from the owner at this moment, so it must already be assigned when
    // rotate-out ends; startAnimation assigns both animators before starting either.
    owner.rotateInAnimator.start();
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    imageView.setImageDrawable(placeholder);
  }
}
