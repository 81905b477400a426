/*
 * Feeds a fixed down, move, up touch sequence to a gesture layout and counts how often each of its
 * two listeners is called. The listener set with setTouchListener is expected to hear a gesture
 * only when vertical scrolling is enabled, a target view is set, and that target cannot scroll
 * further up. The listener added with addTouchListener hears every event.
 */
package com.dalrario.util.gesture;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureFrameLayoutTest {

  /**
   * A view whose ability to scroll up is switched by atTop.
   */
  private static final class ScrolledView extends View {
    boolean atTop;

    ScrolledView(Context context) {
      super(context);
    }

    @Override
    public boolean canScrollVertically(int direction) {
      // Only a negative direction, scrolling up, is possible, and only while atTop is false; so
      // atTop true means the view sits at its top.
      return direction < 0 && !atTop;
    }
  }

  /**
   * Three events: press at y 10, move down to y 60, release; each dispatched gesture is three
   * listener calls.
   */
  private static void gesture(GestureFrameLayout layout) {
    layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
    layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 60, 0));
  }

  @Test
  public void swipeListenerHearsOnlyGesturesStartingWithTheTargetAtItsTop() {
    Context context = RuntimeEnvironment.getApplication();
    GestureFrameLayout layout = new GestureFrameLayout(context);
    ScrolledView target = new ScrolledView(context);
    int[] swipeEvents = new int[1];
    int[] otherEvents = new int[1];
    layout.setTouchListener((v, e) -> { swipeEvents[0]++; return false; });
    layout.addTouchListener((v, e) -> { otherEvents[0]++; return false; });

    gesture(layout);
    // Without a target or the scroll setting, the swipe listener hears nothing.
    assertEquals(0, swipeEvents[0]);

    layout.setCanScrollVertically(true);
    layout.setTargetView(target);
    gesture(layout);
    // The target can still scroll up, so the swipe listener again hears nothing.
    assertEquals(0, swipeEvents[0]);

    target.atTop = true;
    gesture(layout);
    // With the target at its top, the swipe listener gets all three events.
    assertEquals(3, swipeEvents[0]);
    // Three gestures of three events each make 9, so the added listener heard every event whatever
    // the target's state.
    assertEquals(9, otherEvents[0]);
  }
}
