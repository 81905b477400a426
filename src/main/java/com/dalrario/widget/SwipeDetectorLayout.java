/*
 * Takes over a touch stream once the finger has moved sideways past the touch slop, then reports
 * the drag to the SwipeListeners as a fraction of the width. onInterceptTouchEvent and
 * onTouchEvent share downX and dragging. startDrag switches to the dragging state, and settle
 * animates the fraction to its end over 200 ms. A settle that commits ends with onSwipeNext or
 * onSwipePrevious; one that doesn't springs back to 0.
 */
package com.dalrario.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.common.span.DragChangedDispatcher;
import app.common.span.DragResetDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that turns horizontal drags into swipes: a drag past a quarter of the width moves to the
 * next (leftwards) or previous (rightwards) item, a shorter one springs back.
 */
public class SwipeDetectorLayout extends FrameLayout {
  public static final int STATE_IDLE = 0;
  public static final int STATE_DRAGGING = 1;
  /**
   * Passed as the type in every callback from this class.
   */
  public static final int TYPE_TOUCH = 1;

  private final List<SwipeListener> swipeListeners = new ArrayList<>();
  /**
   * Movement up to this many pixels is not counted as a drag.
   */
  private final int touchSlop;
  private float downX;
  /**
   * Set by startDrag, and cleared on a new intercepted down and when a drag ends.
   */
  private boolean dragging;

  public SwipeDetectorLayout(Context context) {
    this(context, null);
  }

  public SwipeDetectorLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public static List<SwipeListener> getSwipeListeners(SwipeDetectorLayout layout) {
    return layout.swipeListeners;
  }

  public void addSwipeListener(SwipeListener listener) {
    // Null and duplicate listeners are ignored.
    if (listener != null && !swipeListeners.contains(listener)) {
      swipeListeners.add(listener);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // A disabled layout never takes touches from its children.
    if (!isEnabled()) {
      return false;
    }
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      dragging = false;
    } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
        && Math.abs(event.getX() - downX) > touchSlop) {
      startDrag();
    }
    // Returning true on the move that starts a drag sends the children a cancel and routes the
    // rest of the gesture to onTouchEvent.
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    // Negative when the finger is left of where it went down; a zero width gives 0 so there is no
    // division by zero.
    float fraction = getWidth() == 0 ? 0f : (event.getX() - downX) / getWidth();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Reached when no child took the down, so this view tracks the gesture itself; dragging is
        // not reset here.
        downX = event.getX();
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
          startDrag();
        }
        if (dragging) {
          for (SwipeListener listener : swipeListeners) {
            listener.onScroll(fraction, TYPE_TOUCH);
          }
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          dragging = false;
          // Only a lift past a quarter of the width commits. On a 1000 px width, ending 300 px to
          // the left gives -0.3 and moves to the next item, while ending 200 px to the right gives
          // 0.2 and springs back. A cancel always springs back.
          settle(fraction, event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(fraction) > 0.25f);
        }
        return true;
      default:
        return true;
    }
  }

  private void startDrag() {
    dragging = true;
    // Keeps ancestors from taking the gesture mid-drag; the view must have a parent.
    getParent().requestDisallowInterceptTouchEvent(true);
    for (SwipeListener listener : swipeListeners) {
      listener.onStateChanged(STATE_DRAGGING);
    }
  }

  private void settle(float fraction, boolean commit) {
    // A drag to the left has a negative fraction and leads to the next item.
    boolean next = fraction < 0;
    // A commit runs on to -1 or 1, a full width, and a spring-back runs to 0.
    ValueAnimator animator = ValueAnimator.ofFloat(fraction, commit ? (next ? -1f : 1f) : 0f);
    animator.setDuration(200);
    animator.addUpdateListener(a -> {
      for (SwipeListener listener : swipeListeners) {
        listener.onScroll((float) a.getAnimatedValue(), TYPE_TOUCH);
      }
    });
    if (commit) {
      animator.addListener(new DragChangedDispatcher(this, TYPE_TOUCH));
      // the swipe is told once the settle has run, so no scroll update comes after the listeners' reset
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          // The copy lets a listener remove itself while it handles the swipe.
          for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (next) {
              listener.onSwipeNext(TYPE_TOUCH);
            } else {
              listener.onSwipePrevious(TYPE_TOUCH);
            }
          }
        }
      });
    } else {
      animator.addListener(new DragResetDispatcher(this, TYPE_TOUCH));
    }
    // Idle is reported before the animation starts, so the settle's scroll updates arrive after
    // the state change.
    for (SwipeListener listener : swipeListeners) {
      listener.onStateChanged(STATE_IDLE);
    }
    animator.start();
  }

  /**
   * onDragStart, onDragChanged and onDragEnd have empty defaults, and this class's own code never
   * calls them.
   */
  public interface SwipeListener {
    /** Drag offset as a fraction of the width: above 0 towards the previous item. */
    void onScroll(float scroll, int type);

    void onSwipeNext(int type);

    void onSwipePrevious(int type);

    default void onStateChanged(int state) {
    }

    default void onDragStart(int position) {
    }

    default void onDragChanged(int position) {
    }

    default void onDragEnd(int position) {
    }
  }
}
