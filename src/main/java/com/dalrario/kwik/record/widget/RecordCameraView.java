/*
 * Stacks a full-size video surface under a transparent focus overlay and turns short taps into
 * camera focus requests. A tap whose down and up points differ by under 20 px on both axes becomes
 * a square around the down point. The registered CameraFocusHandler decides whether that square is
 * accepted, and only then does FocusView animate a highlight there. FocusView draws either its
 * Drawable or a cyan outline, and restarts a 1000 ms scale-and-fade sequence on every new area.
 */
package com.dalrario.kwik.record.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.media.camera.record.widget.ClearHighlightTask;
import app.util.DensityUtils;
import f.l.e.render.VideoSurfaceView;

public class RecordCameraView extends FrameLayout {
  /**
   * Half the side of the focus square: the rectangle built in focusAt spans twice this value on
   * each axis.
   */
  public static final int FOCUS_SIZE = DensityUtils.dpToPx(33.0F);

  public FocusView mFocusView;
  public VideoSurfaceView mSurfaceView;

  /**
   * Kept from ACTION_DOWN so ACTION_UP can measure how far the finger moved. Focus is placed at
   * this point, not at the lift point.
   */
  public final PointF mDowPoint = new PointF();
  public final PointF mUpPoint = new PointF();
  public CameraFocusHandler mCameraFocusHandler;

  /**
   * Receives the proposed focus square in this view's coordinates; returning false suppresses the
   * on-screen highlight.
   */
  public interface CameraFocusHandler {
    boolean canFocus(Rect rect);
  }

  public RecordCameraView(Context context) {
    super(context);
    setupViews(context);
  }

  public RecordCameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupViews(context);
  }

  public RecordCameraView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupViews(context);
  }

  /**
   * Adding the surface first and the focus view second puts the overlay above the video in drawing
   * order.
   */
  public void setupViews(Context context) {
    mSurfaceView = new VideoSurfaceView(context);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    params.gravity = Gravity.CENTER;
    mSurfaceView.setLayoutParams(params);
    addView(mSurfaceView);
    mFocusView = new FocusView(getContext());
    addView(mFocusView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  public FocusView getFocusView() {
    return mFocusView;
  }

  public VideoSurfaceView getSurfaceView() {
    return mSurfaceView;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true for every action, including ACTION_DOWN, keeps the rest of the gesture coming
    // here; without it ACTION_UP would never arrive.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        mDowPoint.set(event.getX(), event.getY());
        break;
      }

      case MotionEvent.ACTION_UP: {
        mUpPoint.set(event.getX(), event.getY());
        // a tap that barely moved focuses the camera at the touch point
        if (Math.abs(mUpPoint.x - mDowPoint.x) < 20 && Math.abs(mUpPoint.y - mDowPoint.y) < 20) {
          // Down at (100, 200) and up at (115, 190) differ by 15 and 10, both under 20, so focus
          // goes to (100, 200). A 25 px drag does nothing.
          focusAt(mDowPoint.x, mDowPoint.y);
        }
        break;
      }
    }

    return true;
  }

  public void setCameraFocusHandler(CameraFocusHandler mCameraFocusHandler) {
    this.mCameraFocusHandler = mCameraFocusHandler;
  }

  /**
   * Does nothing before layout has given the view a size, or when no handler is set. With x = 100,
   * y = 200 and FOCUS_SIZE = 99, the square runs from (1, 101) to (199, 299). It is not clipped to
   * the view, so near an edge its coordinates can be negative or past the bounds.
   */
  public final void focusAt(float x, float y) {
    int w = getWidth();
    int h = getHeight();
    if (w == 0 || h == 0) {
      return;
    }

    if (mCameraFocusHandler != null) {
      Rect rect = new Rect((int) (x - FOCUS_SIZE), (int) (y - FOCUS_SIZE), (int) (x + FOCUS_SIZE), (int) (y + FOCUS_SIZE));
      if (mCameraFocusHandler.canFocus(rect)) {
        mFocusView.setArea(rect);
      }
    }
  }

  public void setOnNextFrameRenderedCallback(Runnable task) {
    mSurfaceView.setOnNextFrameRenderedCallback(task);
  }

  public static class FocusView extends View {
    /**
     * The rectangle actually drawn. The animators resize it in place, so the Rect passed to
     * setArea is itself modified.
     */
    public Rect mArea;
    /**
     * Unchanging copy of the requested area. Every animation frame scales from it, so resizes
     * don't compound frame after frame.
     */
    public Rect mOriginalArea;
    public Drawable mDrawable;
    public Paint mPaint;
    /**
     * Opacity from 0 to 255, applied only when a Drawable is set; the cyan outline ignores it.
     */
    public int mAlpha = 255;
    public Animator mAnimator;
    public Runnable mClearHighlightTask = new ClearHighlightTask(this);

    public FocusView(Context context) {
      super(context);

      setup();
    }

    public final void setup() {
    }

    @Override
    public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Rect area = mArea;
      if (area == null) {
        return;
      }

      // Created lazily, on the first draw that has an area.
      if (mPaint == null) {
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mPaint.setColor(Color.CYAN);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.STROKE);
      }
      if (mDrawable == null) {
        canvas.drawRect(area, mPaint);
      } else {
        mDrawable.setAlpha(mAlpha);
        mDrawable.setBounds(area);
        mDrawable.draw(canvas);
      }
    }

    public void setDrawable(Drawable drawable) {
      mDrawable = drawable;
    }

    public void setArea(Rect area) {
      // The copy is taken before the animation starts, because the animators overwrite mArea on
      // every frame. Removing the pending task first leaves only the latest call's 1000 ms timer
      // scheduled.
      mArea = area;
      mOriginalArea = new Rect(area);
      invalidate();

      removeCallbacks(mClearHighlightTask);
      if (mArea != null) {
        postDelayed(mClearHighlightTask, 1000);
      }

      // The animator set is built once and reused. Cancelling before start makes a new tap restart
      // the sequence from its first phase instead of overlapping it.
      if (mAnimator == null) {
        mAnimator = buildAnimation();
      } else {
        mAnimator.cancel();
      }
      mAnimator.start();
    }

    // scale in with fade-in, settle back to the original size, then fade out
    public final AnimatorSet buildAnimation() {
      // Runs three phases back to back. First it shrinks from 1.6 to 0.9 times the original size
      // over 250 ms while fading in. Then it grows to 1.0 over 250 ms. Finally, after a 250 ms
      // delay, it fades out over 250 ms, for 1000 ms in all.
      AnimatorSet set = new AnimatorSet();
      AnimatorSet overWholeSet = new AnimatorSet();
      ValueAnimator overAnimator = ValueAnimator.ofFloat(1.6f, 0.9f);
      overAnimator.setDuration(250);
      overAnimator.setInterpolator(new LinearInterpolator());
      overAnimator.addUpdateListener(animation -> {
        float v = (float) animation.getAnimatedValue();
        if (mArea == null) {
          return;
        }
        // Each edge moves by half the size change. With an original top of 101, bottom of 299
        // (height 198) and v = 1.6, each edge shifts by 59.4, so top becomes 41 and bottom 358
        // after truncation.
        mArea.bottom = (int) (mOriginalArea.bottom + mOriginalArea.height() * (v - 1) / 2);
        mArea.top = (int) (mOriginalArea.top - mOriginalArea.height() * (v - 1) / 2);
        mArea.left = (int) (mOriginalArea.left - mOriginalArea.width() * (v - 1) / 2);
        mArea.right = (int) (mOriginalArea.right + mOriginalArea.width() * (v - 1) / 2);
        invalidate();
      });
      ValueAnimator alphaOnAnimator = ValueAnimator.ofInt(0, 255);
      alphaOnAnimator.setDuration(250);
      alphaOnAnimator.setInterpolator(new LinearInterpolator());
      // This listener does not invalidate; the fade-in is redrawn by the scale animator running
      // alongside it.
      alphaOnAnimator.addUpdateListener(animation -> mAlpha = (int) animation.getAnimatedValue());
      overWholeSet.playTogether(overAnimator, alphaOnAnimator);
      ValueAnimator backFromOverAnimator = ValueAnimator.ofFloat(0.9f, 1.0f);
      backFromOverAnimator.setDuration(250);
      backFromOverAnimator.setInterpolator(new LinearInterpolator());
      backFromOverAnimator.addUpdateListener(animation -> {
        float v = (float) animation.getAnimatedValue();
        if (mArea == null) {
          return;
        }
        mArea.bottom = (int) (mOriginalArea.bottom + mOriginalArea.height() * (v - 1) / 2);
        mArea.top = (int) (mOriginalArea.top - mOriginalArea.height() * (v - 1) / 2);
        mArea.left = (int) (mOriginalArea.left - mOriginalArea.width() * (v - 1) / 2);
        mArea.right = (int) (mOriginalArea.right + mOriginalArea.width() * (v - 1) / 2);
        invalidate();
      });

      ValueAnimator fadeOutAnimator = ValueAnimator.ofInt(255, 0);
      fadeOutAnimator.setDuration(250);
      fadeOutAnimator.setInterpolator(new LinearInterpolator());
      fadeOutAnimator.addUpdateListener(animation -> {
        mAlpha = (int) animation.getAnimatedValue();
        invalidate();
      });
      // The delay holds the settled highlight at full opacity for 250 ms before it fades.
      fadeOutAnimator.setStartDelay(250);

      set.playSequentially(overWholeSet, backFromOverAnimator, fadeOutAnimator);
      return set;
    }
  }
}
