/*
 * Each MotionEvent goes first to the platform detector, which calls the listener's gesture and
 * double-tap callbacks. Then the same listener gets a raw callback chosen by the masked action.
 * The returned value is only the detector's own result, so the raw callbacks never make an event
 * count as handled.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The platform gesture detector plus the raw steps of the touch stream: move, up, and cancel
 * (cancel also ends the touch with onTouch).
 */
public class GestureDetector2 {
  public final GestureDetectorListener listener;
  public final GestureDetector detector;

  public GestureDetector2(Context context, GestureDetectorListener listener) {
    this.listener = listener;
    detector = new GestureDetector(context, listener);
    detector.setOnDoubleTapListener(listener);
  }

  public void setLongpressEnabled(boolean enabled) {
    detector.setIsLongpressEnabled(enabled);
  }

  public boolean onTouchEvent(MotionEvent event) {
    // The detector sees the event first, so any gesture callback for this event fires before the
    // raw one.
    boolean handled = detector.onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        listener.onMove(event);
        break;
      case MotionEvent.ACTION_UP:
        listener.onUp(event);
        break;
      // A cancelled stream gets no ACTION_UP, so onTouch is the listener's end-of-touch signal;
      // DOWN and pointer events fall to default with no raw callback.
      case MotionEvent.ACTION_CANCEL:
        listener.onCancel(event);
        listener.onTouch(event);
        break;
      default:
        break;
    }
    return handled;
  }

  public interface OnGestureListener extends GestureDetector.OnGestureListener {
    void onActionDown(MotionEvent event);

    void onActionMove(MotionEvent event);

    void onActionUp(MotionEvent event);

    void onActionCancel(MotionEvent event);
  }

  /**
   * Every hook is empty, so a subclass overrides only what it needs; onPress is the platform's
   * show-press under a new name.
   */
  public abstract static class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public void onShowPress(MotionEvent e) {
      onPress(e);
    }

    public void onPress(MotionEvent event) {
    }

    public void onMove(MotionEvent event) {
    }

    public void onUp(MotionEvent event) {
    }

    public void onCancel(MotionEvent event) {
    }

    public void onTouch(MotionEvent event) {
    }
  }
}
