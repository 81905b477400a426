package app.sticker.frame;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.time.widget.RangeSeekBarLayout;

import app.sticker.Sticker;

public final class RangeLayoutFactory {
  private RangeLayoutFactory() {
  }

  /** The range row of the container that carries this sticker in its sticker tag; null if none. */
  public static RangeSeekBarLayout findRangeLayout(ViewGroup container, Sticker sticker) {
    for (int i = 0; i < container.getChildCount(); i++) {
      View child = container.getChildAt(i);
      if (child instanceof RangeSeekBarLayout && child.getTag(R.id.sticker_tag) == sticker) {
        return (RangeSeekBarLayout) child;
      }
    }
    return null;
  }
}
