/*
 * Draws a 1dp line under every visible list child and reserves matching space below each item. The
 * constructor builds an anti-aliased paint from a translucent black color. getItemOffsets adds the
 * 1dp bottom gap, and onDraw fills that gap between the list's horizontal paddings.
 */
package app.uploadprogress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.R;

import app.core.bridge.context.AppContext;
import app.util.DensityUtils;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Paint paint;

    public DividerDecoration() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(AppContext.getContext().getResources().getColor(R.color.color_000000_alpha_8));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        // onDraw paints beneath the item views, so the line shows only because getItemOffsets
        // leaves the gap below each child uncovered.
        int right = parent.getWidth() - parent.getPaddingRight();

        // 1dp divider line below each child
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            int bottom = top + DensityUtils.dpToPx(1.0F);
            c.drawRect(left, top, right, bottom, paint);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = DensityUtils.dpToPx(1.0F);
    }
}
