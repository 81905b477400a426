/*
 * A CoordinatorLayout behavior that slides its child view vertically as nested scrolling happens.
 * A scroll toward the end of the content of more than 10 pixels in one step animates the child off
 * the bottom of the parent. Any scroll back toward the start animates it to the parent's scroll
 * offset. Only vertical nested scrolls are accepted, and one shared animator keeps a new slide
 * from starting while another is still running.
 */
package com.dalrario.kwik.tag.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class TagShootBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Last animator started; it is checked so that a running slide is not interrupted by a later
     * request.
     */
    public ObjectAnimator animator;

    public TagShootBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] unusedConsumed, int type) {
        super.onNestedPreScroll(parent, child, target, dx, dy, unusedConsumed, type);
        // Small positive steps from 1 to 10 are ignored. Parent height minus child top is the
        // distance that puts the child just past the parent's bottom edge; e.g. a parent of 1920
        // and a child top of 1800 give a shift of 120.
        if (dy > 10) {
            animateTranslationY(child, parent.getMeasuredHeight() - child.getTop());
        } else if (dy < 0) {
            animateTranslationY(child, parent.getScrollY());
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        // Returning true for vertical-only scrolls makes the layout deliver onNestedPreScroll to
        // this behavior; other axes fall back to the default decision.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    public final void animateTranslationY(View v, float shift) {
        // Skips work when already at the target, and drops requests while an animation runs, so a
        // slide always finishes its 300 ms before a reversal can start.
        if (v.getTranslationY() == shift) return;
        if (animator != null && animator.isRunning()) return;
        animator = ObjectAnimator.ofFloat(v, View.TRANSLATION_Y,
                new float[]{v.getTranslationY(), shift}).setDuration(300);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }
}
