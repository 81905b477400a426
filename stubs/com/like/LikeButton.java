// Stand-in for the LikeButton widget library (com.like, jd-alexander/LikeButton and the fork this
// app's callers use), which no reachable registry serves. A heart icon that switches between the
// like and unlike drawables; a click toggles it with a scale-up and a burst of dots, then tells the
// animation-end listener.
package com.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout implements View.OnClickListener {

  private static final int DOT_COUNT = 7;
  private static final long DURATION_MS = 400;

  private final ImageView icon;
  private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Drawable likeDrawable;
  private Drawable unlikeDrawable;
  private boolean liked;
  private boolean touchable = true;
  private boolean circleVisible = true;
  private int iconSize;
  private float animationScaleFactor = 1f;
  private float maxExplodeScale = 1f;
  private int dotPrimaryColor;
  private int dotSecondaryColor;
  private Bitmap explodingDotBitmap;
  private float progress;
  private ValueAnimator animator;
  private OnAnimationEndListener animationEndListener;

  public LikeButton(Context context) {
    this(context, null);
  }

  public LikeButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    icon = new ImageView(context);
    addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    setWillNotDraw(false);
    setOnClickListener(this);
  }

  public void setLikeDrawable(Drawable drawable) {
    likeDrawable = drawable;
    updateIcon();
  }

  public void setUnlikeDrawable(Drawable drawable) {
    unlikeDrawable = drawable;
    updateIcon();
  }

  public void setIconSizePx(int size) {
    iconSize = size;
    LayoutParams params = (LayoutParams) icon.getLayoutParams();
    params.width = size;
    params.height = size;
    icon.setLayoutParams(params);
  }

  public void setAnimationScaleFactor(float factor) {
    animationScaleFactor = factor;
  }

  public void setCircleVisible(boolean visible) {
    circleVisible = visible;
  }

  public void setExplodingDotColorsInt(int primaryColor, int secondaryColor) {
    dotPrimaryColor = primaryColor;
    dotSecondaryColor = secondaryColor;
  }

  public void setExplodingDotBitmap(Bitmap bitmap) {
    explodingDotBitmap = bitmap;
  }

  public void setMaxExplodeScale(float scale) {
    maxExplodeScale = scale;
  }

  public void setTouchable(boolean touchable) {
    this.touchable = touchable;
  }

  public void setOnAnimationEndListener(OnAnimationEndListener listener) {
    animationEndListener = listener;
  }

  public boolean isLiked() {
    return liked;
  }

  /** Sets the state without animation. */
  public void setLiked(Boolean liked) {
    if (animator != null) {
      animator.cancel();
    }
    // A null argument counts as not liked and leaves the button unliked. The library instead
    // unboxes the Boolean directly, so null there throws a NullPointerException.
    this.liked = Boolean.TRUE.equals(liked);
    updateIcon();
  }

  /** Toggles the state; becoming liked plays the scale and burst animation. */
  @Override
  public void onClick(View view) {
    liked = !liked;
    updateIcon();
    if (animator != null) {
      animator.cancel();
    }
    if (!liked) {
      return;
    }
    animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
    animator.addUpdateListener(animation -> {
      progress = (float) animation.getAnimatedValue();
      float scale = 1f + (animationScaleFactor - 1f) * (float) Math.sin(Math.PI * progress) * 0.5f;
      icon.setScaleX(scale);
      icon.setScaleY(scale);
      invalidate();
    });
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        progress = 0f;
        icon.setScaleX(1f);
        icon.setScaleY(1f);
        invalidate();
        if (animationEndListener != null) {
          animationEndListener.onAnimationEnd(LikeButton.this);
        }
      }
    });
    animator.start();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return touchable && isEnabled() && super.onTouchEvent(event);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (progress <= 0f || progress >= 1f) {
      return;
    }
    float cx = getWidth() / 2f;
    float cy = getHeight() / 2f;
    float reach = (iconSize > 0 ? iconSize : Math.min(getWidth(), getHeight())) * animationScaleFactor / 2f;
    float distance = reach * progress;
    float size = reach * 0.15f * maxExplodeScale * (1f - progress);
    if (circleVisible) {
      dotPaint.setColor(dotSecondaryColor);
      dotPaint.setAlpha((int) (255 * (1f - progress)));
      canvas.drawCircle(cx, cy, distance, dotPaint);
    }
    for (int i = 0; i < DOT_COUNT; i++) {
      double angle = 2 * Math.PI * i / DOT_COUNT;
      float x = cx + (float) (Math.cos(angle) * distance);
      float y = cy + (float) (Math.sin(angle) * distance);
      if (explodingDotBitmap != null) {
        int half = Math.max(1, (int) size);
        canvas.drawBitmap(explodingDotBitmap, null,
            new android.graphics.Rect((int) x - half, (int) y - half, (int) x + half, (int) y + half), null);
      } else {
        dotPaint.setColor(i % 2 == 0 ? dotPrimaryColor : dotSecondaryColor);
        canvas.drawCircle(x, y, size, dotPaint);
      }
    }
  }

  private void updateIcon() {
    icon.setImageDrawable(liked ? likeDrawable : unlikeDrawable);
  }
}
