/*
 * Stores an int state and draws from it. State 1 draws progressRing, which is not a child; it is
 * sized to this view and drawn onto this view's canvas. States 2 and 3 draw the success and retry
 * drawables, and any other value draws the normal one. Each public state method goes through
 * setState, which redraws.
 */
package com.dalrario.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.common.span.CircleProgressBar;
import app.common.span.ProgressIndicatorSpinner;

/**
 * Icon of a download-like action in one of four states: normal, in progress (state 1, drawn as
 * the ring), success (2) and failed (3). Each still state draws its own drawable.
 */
public class ProgressStateView extends View {
    public final CircleProgressBar progressRing;
    /**
     * Points at the view itself.
     */
    public final View indicatorView = this;
    public Drawable normalDrawable;
    public Drawable successDrawable;
    public Drawable retryDrawable;
    /**
     * Public, so writing it directly skips the redraw that setState makes.
     */
    public int state;

    public ProgressStateView(Context context) {
        this(context, null);
    }

    public ProgressStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressRing = new CircleProgressBar(context);
    }

    public int getState() {
        return state;
    }

    public void showNormal() {
        setState(0);
    }

    public void setProgress(int percent) {
        // Every progress update also forces state 1, so a progress call after success brings the
        // ring back.
        progressRing.setProgress(percent);
        setState(1);
    }

    /** With {@code animate} the success icon turns in and fades in over 700 ms. */
    public void showSuccess(boolean animate) {
        setState(2);
        if (animate) {
            new ProgressIndicatorSpinner(this).run();
        }
    }

    public void showFailed() {
        setState(3);
    }

    private void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the ring the same size as this view.
        progressRing.layout(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == 1) {
            progressRing.draw(canvas);
            return;
        }
        Drawable drawable = state == 2 ? successDrawable : state == 3 ? retryDrawable : normalDrawable;
        // A state whose drawable is null draws nothing.
        if (drawable != null) {
            // Passes on this view's pressed and other states, so a state-list drawable shows the
            // matching image.
            drawable.setState(getDrawableState());
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.draw(canvas);
        }
    }
}
