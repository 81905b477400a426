/*
 * A FrameLayout that takes the exact spec size in any direction where a child asks for
 * match_parent, even under AT_MOST, instead of the size FrameLayout measures, then re-measures
 * those children at that size. matchParentChildren is cleared and rebuilt at the start of each
 * onMeasure and read only within it.
 */
package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class MatchParentFrameLayout extends FrameLayout {
    public final ArrayList<View> matchParentChildren = new ArrayList<>(1);

    public MatchParentFrameLayout(Context context) {
        super(context);
    }

    public MatchParentFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MatchParentFrameLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        matchParentChildren.clear();
        int childCount = getChildCount();
        int width = 0;
        int height = 0;
        // The first match_parent child in each direction takes the full size of the spec
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            // A child joins the list only if it fixes a direction no earlier child fixed; a later
            // match_parent child is skipped when the directions it matches are already set.
            boolean matchesParent = false;
            // A spec size of 0 leaves width or height at 0, so a later
            // match_parent child tries again.
            if (width == 0 && layoutParams.width == LayoutParams.MATCH_PARENT) {
                width = MeasureSpec.getSize(widthMeasureSpec);
                matchesParent = true;
            }
            if (height == 0 && layoutParams.height == LayoutParams.MATCH_PARENT) {
                height = MeasureSpec.getSize(heightMeasureSpec);
                matchesParent = true;
            }
            if (matchesParent) {
                matchParentChildren.add(child);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: spec width AT_MOST 1080 with a match_parent-width, wrap-height child gives
        // width 1080, while height keeps the value FrameLayout measured, say 300.
        setMeasuredDimension(width == 0 ? getMeasuredWidth() : width, height == 0 ? getMeasuredHeight() : height);
        // Measure those children again against the final size
        int size = matchParentChildren.size();
        for (int index = 0; index < size; index++) {
            View child = matchParentChildren.get(index);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            // Each direction uses an EXACTLY spec of the final size where the child is
            // match_parent and the parent's own spec otherwise; passing 0 as the used width and
            // height means no space is reserved for sibling children.
            measureChildWithMargins(child,
                    layoutParams.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY) : widthMeasureSpec, 0,
                    layoutParams.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY) : heightMeasureSpec,
                    0);
        }
    }
}
