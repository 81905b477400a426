/*
 * Smooth scroller built with a SmoothScrollLayoutManager that scrolls at a fixed physical speed on
 * any screen density.
 */
package message.popup;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.dalrario.kwik.message.detail.widget.SmoothScrollLayoutManager;

public class ScrollSpeedScroller extends LinearSmoothScroller {

  public final SmoothScrollLayoutManager manager;

  public ScrollSpeedScroller(SmoothScrollLayoutManager manager, Context context) {
    super(context);
    this.manager = manager;
  }

  // Scroll time per pixel, scaled by the screen density.
  @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    // Milliseconds per pixel, which works out to about 100 ms per inch: at 400 dpi this gives
    // 0.25, so 1000 px take about 250 ms.
    return 100 / (float) displayMetrics.densityDpi;
  }
}
