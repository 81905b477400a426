/*
 * Turns a horizontal swipe over the player into seek positions for a SeekListener. onDown accepts
 * a gesture only in player states 2, 3 or 4 and resets it. The first horizontal onScroll anchors
 * the swipe to the current playback position. Later scrolls map the finger's x coordinate
 * linearly, so the screen width covers the shorter of the duration and four minutes.
 */
package app.feed.player.control;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.core.bridge.context.AppContext;
import app.torlato.Player;
import app.util.ScreenUtils;

import java.util.concurrent.TimeUnit;

/** 滑动识别 */
public class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {

  /**
   * Cap on how much media one full screen width of swipe covers.
   */
  public static final long MAX_SEEK_DURATION = TimeUnit.MINUTES.toMillis(4);

  public final Player player;
  public long startPosition;
  /**
   * A value of -1 marks a gesture that has not scrolled yet, so the next onScroll captures the
   * start position and duration.
   */
  public long lastPosition = -1;
  /**
   * Added to the x-based time so that the finger's first x maps to the start position.
   */
  public long seekOffset;
  public long maxSeek;
  public long duration;
  public final int viewWidth;
  /**
   * Once a swipe is judged horizontal, later scrolls in the same gesture skip the angle check.
   */
  public boolean scrolling;
  public int touchSlop;

  public SeekGestureListener.SeekListener seekListener;

  public SeekGestureListener(Player player) {
    this.player = player;
    this.viewWidth = ScreenUtils.getRealScreenWidth();
    ViewConfiguration config = ViewConfiguration.get(AppContext.getContext());
    touchSlop = config.getScaledTouchSlop();
  }

  public interface SeekListener {
    void onSeek(int direction, long position, long offset);
  }

  public void setSeekListener(SeekListener listener) {
    seekListener = listener;
  }

  @Override
  public boolean onDown(MotionEvent event) {
    scrolling = false;
    switch (player.getState()) {
      case 2:
      case 3:
      case 4:
        lastPosition = -1;
        return true;
      default:
        // Any other player state declines the gesture.
        return false;
    }
  }

  @Override public boolean onScroll(
      MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    // Make sure we are scrolling horizontally.
    if (!scrolling && !isHorizontalScroll(distanceX, distanceY)) {
      return false;
    }
    scrolling = true;

    // GestureDetector gives distanceX as the previous x minus the current x, so 1 means the finger
    // moved left and 2 means it moved right.
    int direction = distanceX > 0 ? 1 : 2;

    if (lastPosition == -1) {
      startPosition = player.getCurrentPosition();
      duration = player.getDuration();
      maxSeek = Math.min(duration, MAX_SEEK_DURATION);
      // Example: maxSeek 240000 ms, width 1080 px, start 60000 ms. A first x of 540 px gives
      // 120000 ms, so seekOffset is -60000. Moving to x 810 maps to 180000 ms and yields position
      // 120000.
      seekOffset = startPosition - pixelsToMillis(e2.getX());
      lastPosition = startPosition;
    }

    long relativePosition = pixelsToMillis(e2.getX());
    // If the last position went below zero and the finger turns right, the offset is rebased so
    // the position is 0 at the current x. Past the end while moving left, it is rebased so the
    // position equals the duration.
    if (lastPosition < 0 && direction == 2) {
      seekOffset = -relativePosition;
    } else if (lastPosition > duration && direction == 1) {
      seekOffset = duration - relativePosition;
    }
    long position = seekOffset + relativePosition;

    // Out-of-range positions are not reported, but they are still stored as lastPosition, which
    // the rebasing above relies on.
    if (seekListener != null && position >= 0 && position <= duration) {
      long s = TimeUnit.MILLISECONDS.toSeconds(startPosition);
      // The reported offset is in whole seconds relative to the start, clamped between minus the
      // start and the seconds remaining after it. In the example it is 120 - 60 = 60.
      long start = -s;
      long end = TimeUnit.MILLISECONDS.toSeconds(duration) - s;
      long current = TimeUnit.MILLISECONDS.toSeconds(position) - s;
      seekListener.onSeek(direction, position, Math.max(start, Math.min(current, end)));
    }
    lastPosition = position;

    return true;
  }

  public final long pixelsToMillis(float pixels) {
    return (long) (maxSeek * pixels / viewWidth);
  }

  public final boolean isHorizontalScroll(float distanceX, float distanceY) {
    // A zero distanceY makes the ratio infinite, giving an angle of 90 degrees. If both distances
    // are zero the ratio is NaN and the check fails.
    double angle = Math.toDegrees(Math.atan(Math.abs(distanceX / distanceY)));
    return angle > 45 && Math.abs(distanceX) > touchSlop;
  }
}
