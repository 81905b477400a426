/*
 * Drives ScaleDetector with one two-finger pointer-down and one move, then checks what its
 * listener reads during the callbacks. The helper builds each event with two fixed pointer ids.
 * The listener copies the scale, rotation and focus values into a shared array.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleDetectorTest {
  /**
   * Pointer ids 0 and 1 stay the same in every event, so the detector can match each finger
   * between events.
   */
  private static MotionEvent twoFingers(int action, float x1, float y1, float x2, float y2) {
    PointerProperties[] props = {new PointerProperties(), new PointerProperties()};
    props[0].id = 0;
    props[1].id = 1;
    PointerCoords[] coords = {new PointerCoords(), new PointerCoords()};
    coords[0].x = x1;
    coords[0].y = y1;
    coords[1].x = x2;
    coords[1].y = y2;
    return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
  }

  @Test
  public void spreadingAndTurningTwoFingersScalesRotatesAndMoves() {
    // Slots 0, 1 and 2 keep the last scale factor, rotation delta and focus x. The anonymous
    // listener writes into an array because it cannot assign local variables.
    float[] seen = new float[3];
    ScaleDetector detector = new ScaleDetector(RuntimeEnvironment.getApplication(),
        new ScaleDetector.ScaleDetectorListener() {
          @Override
          public void onScale(ScaleDetector d) {
            seen[0] = d.getScaleFactor();
          }

          @Override
          public void onRotate(ScaleDetector d) {
            seen[1] = d.getRotationDelta();
          }

          @Override
          public void onMove(ScaleDetector d) {
            seen[2] = d.getFocusX();
          }
        });
    // Pointer index 1, shifted into the action's index bits by 8, marks the second finger going
    // down. The span starts as 100 along x, and the focus starts at x=50.
    detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 0, 0, 100, 0));
    detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 10, 0, 10, 200));

    // The span grows from 100 along x to 200 along y, so the scale is 200 / 100 = 2.
    assertEquals(2f, seen[0], 1e-4);
    assertEquals(90f, seen[1], 1e-3);
    // The focus moves from x=50 to x=10, and the test expects the change: 10 - 50 = -40.
    assertEquals(-40f, seen[2], 1e-4);
  }
}
