/*
 * Moves the cover preview between a source rectangle and its laid-out place, sliding the bottom
 * panel and fading the root background with it. If the preview is unmeasured, show defers to
 * CropRectLayoutListener. That listener fills viewRect, reshapes targetRect to the preview's
 * aspect and calls show again. Each direction plays three animators together for 500 ms. animating
 * stays true from show until ShowEndListener clears it, and reversing from hide until
 * HideEndListener does. The static accessors give those listeners the fields.
 */
package publish.cover.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.util.AnimatorHelper;

public final class CoverTransition {
  /**
   * The preview's on-screen rect; only CropRectLayoutListener fills it, and both show and hide
   * divide by its size.
   */
  public final Rect viewRect = new Rect();
  /**
   * Start of show and end of hide, copied from the constructor's rect and later fitted to the
   * preview's aspect.
   */
  public final Rect targetRect = new Rect();

  public final View bottomView;
  public final View rootView;
  public final View previewView;

  public boolean animating;
  public boolean reversing;

  public CoverTransition(View rootView, View bottomView, View previewView, Rect rect) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.previewView = previewView;
    targetRect.set(rect);
  }

  public static View getPreviewView(CoverTransition transition) {
    return transition.previewView;
  }

  public static Rect getViewRect(CoverTransition transition) {
    return transition.viewRect;
  }

  public static Rect getTargetRect(CoverTransition transition) {
    return transition.targetRect;
  }

  public static boolean setAnimating(CoverTransition transition, boolean animating) {
    transition.animating = animating;
    return animating;
  }

  public static boolean setReversing(CoverTransition transition, boolean reversing) {
    transition.reversing = reversing;
    return reversing;
  }

  public void show(Animator.AnimatorListener listener) {
    animating = true;
    // An unmeasured preview has no usable position yet, so the animation waits for the next layout
    // pass.
    if ((previewView.getMeasuredWidth() == 0) || (previewView.getMeasuredHeight() == 0)) {
      previewView.getViewTreeObserver().addOnGlobalLayoutListener(new CropRectLayoutListener(this, listener));
    } else {
      // The preview starts moved and scaled onto targetRect and animates back to its own place.
      // With a 1080x1920 viewRect centred at (540, 1160) and a 270x480 target centred at (175,
      // 540), it starts at dX -365, dY -620 and scale 0.25.
      float dX = targetRect.centerX() - viewRect.centerX();
      float dY = targetRect.centerY() - viewRect.centerY();
      float scaleX = targetRect.width() / (float) viewRect.width();
      float scaleY = targetRect.height() / (float) viewRect.height();

      PropertyValuesHolder propertyX1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, dX, 0f);
      PropertyValuesHolder propertyY1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, dY, 0f);
      PropertyValuesHolder propertyScaleX1 = PropertyValuesHolder.ofFloat(View.SCALE_X, scaleX, 1f);
      PropertyValuesHolder propertyScaleY1 = PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleY, 1f);
      ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(previewView, propertyX1, propertyY1, propertyScaleX1, propertyScaleY1);

      // The panel is pushed down by its own height before its animator reads the start value, so
      // it slides up from just below its place while fading in.
      bottomView.setTranslationY(bottomView.getMeasuredHeight());
      PropertyValuesHolder propertyY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bottomView.getTranslationY(), 0f);
      PropertyValuesHolder propertyAlpha2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
      ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(bottomView, new PropertyValuesHolder[] { propertyAlpha2, propertyY2});

      // The background goes from fully transparent white to opaque white.
      ValueAnimator anim3 = ValueAnimator.ofObject(new ArgbEvaluator(), 0x00ffffff, Color.WHITE);
      anim3.addUpdateListener(animation -> rootView.setBackgroundColor((Integer) animation.getAnimatedValue()));

      AnimatorSet set = new AnimatorSet();
      set.setInterpolator(new FastOutSlowInInterpolator());
      set.setDuration(500L);
      set.addListener(listener);
      set.addListener(new ShowEndListener(this));
      set.playTogether(anim1, anim2, anim3);
      AnimatorHelper.apply(set, rootView, previewView, bottomView);
      set.start();
    }
  }

  public void hide(Animator.AnimatorListener listener) {
    // Mirrors show using viewRect and targetRect as show left them, so show must have run through
    // layout first.
    reversing = true;
    float dX = targetRect.centerX() - viewRect.centerX();
    float dY = targetRect.centerY() - viewRect.centerY();
    float scaleX = targetRect.width() / (float) viewRect.width();
    float scaleY = targetRect.height() / (float) viewRect.height();

    PropertyValuesHolder propertyX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, dX);
    PropertyValuesHolder propertyY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, dY);
    PropertyValuesHolder propertyScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX);
    PropertyValuesHolder propertyScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY);
    ObjectAnimator anim1 = ObjectAnimator.ofPropertyValuesHolder(previewView, propertyX, propertyY, propertyScaleX, propertyScaleY);

    // The panel slides from its current offset, so a hide during show still ends one panel height
    // below its place.
    PropertyValuesHolder propertyY2 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, bottomView.getTranslationY(), bottomView.getMeasuredHeight());
    PropertyValuesHolder propertyAlpha2 = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
    ObjectAnimator anim2 = ObjectAnimator.ofPropertyValuesHolder(bottomView, propertyAlpha2, propertyY2);

    ValueAnimator anim3 = ValueAnimator.ofObject(new ArgbEvaluator(), Color.WHITE, 0x00ffffff);
    anim3.addUpdateListener(animation -> rootView.setBackgroundColor((Integer) animation.getAnimatedValue()));

    AnimatorSet set = new AnimatorSet();
    set.setInterpolator(new FastOutSlowInInterpolator());
    set.setDuration(500L);
    set.addListener(listener);
    set.addListener(new HideEndListener(this));
    set.playTogether(anim1, anim2, anim3);
    AnimatorHelper.apply(set, rootView, previewView, bottomView);
    set.start();
  }
}
