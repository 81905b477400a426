/*
 * Item decoration for the daily recommendation list: getItemOffsets reserves space to the right of
 * and below every item, and onDraw paints a rounded bar along each visible child's right edge. The
 * paint, rect and clip fields are reused and rewritten on every draw pass, so nothing carries over
 * between frames.
 */
package app.feed.ads.loader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.search.R;

import app.common.ResourceUtils;
import app.util.DensityUtils;

public class DailyRecommendItemDecoration extends RecyclerView.ItemDecoration {
  public Paint paint = new Paint();

  /**
   * Sizes are converted once, when the class is initialised; the bar is 2 × DOT_RADIUS wide and
   * VERTICAL_INSET shorter than the child at each end.
   */
  public static final int DOT_RADIUS = DensityUtils.dpToPx(4f);
  public static final int VERTICAL_INSET = DensityUtils.dpToPx(5f);
  public static final int CORNER_RADIUS = DensityUtils.dpToPx(5f);
  public static final int PADDING_RIGHT = DensityUtils.dpToPx(14f);
  public static final int PADDING_BOTTOM = DensityUtils.dpToPx(14f);

  public RectF rect = new RectF();

  public int clipLeft;
  public boolean clipToPadding;

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    drawDividers(c, parent);
  }

  public final void drawDividers(Canvas canvas, RecyclerView parent) {
    int childCount = parent.getChildCount();

    paint.setColor(ResourceUtils.getColorValue(R.color.color_e2e5ed));
    clipToPadding = parent.getClipToPadding();
    // Reset on each pass, so a change to the parent's clip-to-padding setting or its left padding
    // shows on the next draw.
    clipLeft = 0;
    if (clipToPadding) {
      clipLeft += parent.getPaddingLeft();
    }

    // A rounded bar centred on each child's right edge, never left of the visible start.
    for (int i = 0; i < childCount; i++) {
      // Example: with DOT_RADIUS at 8 px, a child ending at x 300 gives a bar from 292 to 308; if
      // clipLeft is 320, both ends clamp to 320 and the bar has no width.
      rect.left = Math.max(parent.getChildAt(i).getRight() - DOT_RADIUS, clipLeft);
      rect.right = Math.max(parent.getChildAt(i).getRight() + DOT_RADIUS, clipLeft);
      rect.top = parent.getChildAt(i).getTop() + VERTICAL_INSET;
      rect.bottom = parent.getChildAt(i).getBottom() - VERTICAL_INSET;
      canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
    }
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Every item, the last one included, gets the same offsets; left and top stay 0 from the base
    // call.
    outRect.bottom = PADDING_BOTTOM;
    outRect.right = PADDING_RIGHT;
  }
}
