/*
 * Gesture callbacks for the lyrics view: a double tap goes to its double-tap listener, and a
 * confirmed single tap goes to handleSingleTap unless taps are blocked.
 */
package app.media.camera.record.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalrario.kwik.record.widget.RecordLyricsView;

public class LyricsGestureListener extends GestureDetector.SimpleOnGestureListener {
  public final RecordLyricsView host;

  public LyricsGestureListener(RecordLyricsView host) {
    this.host = host;
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    // If the listener is absent or returns false, the superclass result is returned instead.
    return RecordLyricsView.getDoubleTapListener(this.host) != null && RecordLyricsView.getDoubleTapListener(this.host).onDoubleTap() || super.onDoubleTap(e);
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    // A blocked tap returns false, so the gesture counts as not consumed.
    return !RecordLyricsView.isTapBlocked(this.host) ? this.host.handleSingleTap(e) : false;
  }
}
