/*
 * Each event's first two fingers, leaving out one that is lifting, give a focus point (their
 * average), a span and an angle, and these become the baseline for the next event. Only a MOVE
 * with the same finger count as the baseline fires callbacks: onMove with the focus change, then,
 * with two fingers, onScale and onRotate. UP, CANCEL or no remaining finger clear the baseline
 * count, so the next stream starts fresh. The getters return the values of the last report.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger transform: between two events of the stream it reports the focus movement, the
 * change of finger distance as a factor and the change of their angle in degrees. One finger
 * only moves.
 */
public class ScaleDetector {
  public final ScaleDetectorListener listener;
  public float lastFocusX;
  public float lastFocusY;
  public float lastSpan;
  public float lastAngle;
  public int lastCount;
  public float focusX;
  public float focusY;
  public float scaleFactor = 1f;
  public float rotationDelta;

  public ScaleDetector(Context context, ScaleDetectorListener listener) {
    this.listener = listener;
  }

  public float getFocusX() {
    return focusX;
  }

  public float getFocusY() {
    return focusY;
  }

  public float getScaleFactor() {
    return scaleFactor;
  }

  public float getRotationDelta() {
    return rotationDelta;
  }

  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    // A lifting finger still counts in this event; it is left out of the new baseline.
    int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
    int[] used = new int[2];
    int count = 0;
    float sumX = 0;
    float sumY = 0;
    // Fingers beyond the second are ignored.
    for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
      if (i != skip) {
        used[count++] = i;
        sumX += event.getX(i);
        sumY += event.getY(i);
      }
    }
    // No later event ever has count 0, so after this reset the next event only stores a baseline.
    if (count == 0 || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      lastCount = 0;
      return true;
    }
    float fx = sumX / count;
    float fy = sumY / count;
    float span = 0;
    float angle = 0;
    if (count == 2) {
      float dx = event.getX(used[1]) - event.getX(used[0]);
      float dy = event.getY(used[1]) - event.getY(used[0]);
      span = (float) Math.hypot(dx, dy);
      angle = (float) Math.toDegrees(Math.atan2(dy, dx));
    }
    // A change in finger count, such as a finger landing or lifting, only resets the baseline, so
    // the focus does not jump.
    if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
      focusX = fx - lastFocusX;
      focusY = fy - lastFocusY;
      listener.onMove(this);
      // A zero last span means both fingers were at one spot, so the division is skipped.
      if (count == 2 && lastSpan > 0) {
        scaleFactor = span / lastSpan;
        listener.onScale(this);
        rotationDelta = angle - lastAngle;
        // Keeps the change within -180..180; for example, a move from 170 to -170 degrees gives
        // -340, which is corrected to +20.
        if (rotationDelta > 180) {
          rotationDelta -= 360;
        } else if (rotationDelta < -180) {
          rotationDelta += 360;
        }
        listener.onRotate(this);
      }
    }
    lastFocusX = fx;
    lastFocusY = fy;
    lastSpan = span;
    lastAngle = angle;
    lastCount = count;
    return true;
  }

  public abstract static class ScaleDetectorListener {
    public void onScale(ScaleDetector detector) {
    }

    public void onMove(ScaleDetector detector) {
    }

    public void onRotate(ScaleDetector detector) {
    }
  }
}
