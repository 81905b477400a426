package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Reports the spec size in any direction where a child is match_parent, even under AT_MOST, then
 * remeasures those children to fill it exactly.
 */
public class MatchParentFrameLayout extends FrameLayout {
    public final ArrayList<View> matchParentChildren = new ArrayList<>(1);

    public MatchParentFrameLayout(Context context) {
        super(context);
    }

    public MatchParentFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MatchParentFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onMeasure(int i, int i2) {
        matchParentChildren.clear();
        int childCount = getChildCount();
        int width = 0;
        int height = 0;
        // The first match_parent child in each direction takes the full size of the spec
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            boolean matchesParent = false;
            // -1 is MATCH_PARENT. A spec size of 0 leaves width or height at 0, so a later
            // match_parent child tries again.
            if (width == 0 && layoutParams.width == -1) {
                width = MeasureSpec.getSize(i);
                matchesParent = true;
            }
            if (height == 0 && layoutParams.height == -1) {
                height = MeasureSpec.getSize(i2);
                matchesParent = true;
            }
            if (matchesParent) {
                matchParentChildren.add(child);
            }
        }
        super.onMeasure(i, i2);
        // A direction with no match_parent child keeps the size FrameLayout measured.
        setMeasuredDimension(width == 0 ? getMeasuredWidth() : width, height == 0 ? getMeasuredHeight() : height);
        // Measure those children again against the final size
        int size = matchParentChildren.size();
        for (int index = 0; index < size; index++) {
            View child = matchParentChildren.get(index);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            // The other direction reuses the parent's original spec.
            measureChildWithMargins(child,
                    layoutParams.width == -1 ? MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY) : i, 0,
                    layoutParams.height == -1 ? MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY) : i2,
                    0);
        }
    }
}
