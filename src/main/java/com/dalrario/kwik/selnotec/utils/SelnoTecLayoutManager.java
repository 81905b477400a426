/*
 * Every horizontal scroll and every layout pass end in updateItemEffects. That method turns each
 * child's distance into one fraction, which sets the child's scale between mMinScale and 1, the
 * alpha of its photo_count_view, and a background blended between mNormalColor and mSelectedColor.
 * Selections reach dispatchPageSelected from scrollToPosition, scrollToPositionWithOffset and
 * scrollAndSelect, and also from the child with the largest scale once scrolling goes idle.
 * currentPosition is the state shared by all these paths.
 */
package com.dalrario.kwik.selnotec.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.selnotec.R;

import app.common.ResourceUtils;
import app.shared.core.style.CornerRadius;
import app.ui.drawable.DrawableFactory;
import app.util.ColorUtils;

/**
 * Scales, fades and recolours each child by how far its midpoint sits from the midpoint computed
 * from getWidth(), and reports a selected position only when it changes.
 */
public final class SelnoTecLayoutManager extends LinearLayoutManager {

    /**
     * Called by dispatchPageSelected with an adapter position, once each time the position
     * changes.
     */
    public interface PageSelectedListener {
        void onPageSelected(final int position);
    }

    /**
     * This is the scale at fraction 0, and fraction 1 gives 1.0; with 0.8, fraction 0.5 draws the
     * child at 0.9.
     */
    public float mMinScale = 0.8f;

    /**
     * mNormalColor and mSelectedColor are the two ends of the blend in applyBackground, and both
     * are read once, when the manager is built.
     */
    public int mNormalColor = ResourceUtils.getColorValue(R.color.color_ffffff);
    public int mSelectedColor = ResourceUtils.getColorValue(R.color.color_ff6000);

    public SelnoTecLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    public final void updateItemEffects() {
        // The midpoint comes from getWidth alone, so the effects assume a horizontal layout, as
        // scrollHorizontallyBy does.
        float midpoint = getWidth() / 2.f;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // 1 when the child is centred, dropping to 0 one child width away
            float childMidpoint =
                    (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.f;
            float distance = Math.abs(midpoint - childMidpoint);
            // Negative once distance exceeds the child width, so each use below clamps it to 0.
            // Example: width 200 and distance 50 give 0.75.
            float fraction = 1.0f - distance / child.getMeasuredWidth();
            // One clamped fraction drives scale, alpha and background, so all three stay in step
            // for each child.
            setItemScale(child, Math.max(fraction, 0));
            setCountAlpha(child, Math.max(fraction, 0));
            applyBackground(child, Math.max(fraction, 0));
        }
    }

    /**
     * -1 means nothing has been dispatched yet, so the first position of 0 or more always reaches
     * the listener.
     */
    public int currentPosition = -1;

    public PageSelectedListener pageListener;


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // In vertical orientation no scrolling happens, 0 is returned as the consumed distance,
        // and the effects are not updated.
        if (getOrientation() == HORIZONTAL) {
            int result = super.scrollHorizontallyBy(dx, recycler, state);
            updateItemEffects();
            return result;
        }
        return 0;
    }

    public void scrollAndSelect(RecyclerView rv, int position, int x, int y) {
        rv.smoothScrollBy(x, y);
        // Dispatches the given position at once, before the smooth scroll ends; the idle pass in
        // onScrollStateChanged may later dispatch a different one.
        dispatchPageSelected(position);
    }

    public final void applyBackground(View child, float fraction) {
        int backgroundColor = ColorUtils.blend(fraction, mNormalColor, mSelectedColor);
        child.setBackground(DrawableFactory.createRoundRectDrawableFromColor(backgroundColor, CornerRadius.MEDIUM));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Runs after every layout, so children that have not been scrolled, such as on first show,
        // still get their effects.
        updateItemEffects();
    }

    @Override
    public void scrollToPositionWithOffset(int position, int direction) {
        super.scrollToPositionWithOffset(position, direction);
        // Reports the requested position, not the child that ends up nearest the centre.
        dispatchPageSelected(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // select the child with the largest scale, i.e. the one nearest the centre
            int maxIndex = 0;
            // Starting at 0 lets any child with a positive scale win. With no children, maxIndex
            // stays 0 and the null check below covers getChildAt(0).
            float maxScale = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null) {
                    // Because the comparison is strict, the earliest child wins when scales tie.
                    if (maxScale < child.getScaleY()) {
                        maxScale = child.getScaleY();
                        maxIndex = i;
                    }
                }
            }
            View maxView = getChildAt(maxIndex);
            if (maxView != null) {
                // getPosition turns the child index into the adapter position passed to the
                // listener.
                dispatchPageSelected(getPosition(maxView));
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        dispatchPageSelected(position);
    }

    public final void dispatchPageSelected(int position) {
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    public final void setItemScale(View child, float fraction) {
        // Example: mMinScale 0.8 and fraction 0.75 give a range of 0.15 and a scale of 0.95.
        float scaleRange = (1 - mMinScale) * fraction;
        float scale = mMinScale + scaleRange;
        child.setScaleX(scale);
        child.setScaleY(scale);
    }

    public final void setCountAlpha(View item, float fraction) {
        // Every child layout needs a photo_count_view, because the lookup result is used without a
        // null check.
        item.findViewById(R.id.photo_count_view).setAlpha(fraction);
    }

    public void setPageListener(PageSelectedListener pageListener) {
        // With a null listener no callbacks are made, but dispatchPageSelected still updates
        // currentPosition.
        this.pageListener = pageListener;
    }

}
