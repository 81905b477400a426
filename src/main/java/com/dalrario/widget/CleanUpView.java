/*
 * Draws a ring arc and a check mark from four fields, which the animators built in startCleanUp
 * move over time. startCleanUp chains four steps in order: a zero-length reset, 900 ms of spin and
 * sweep together, a 150 ms shrink, then a 300 ms check stroke. onDraw reads the fields on every
 * frame. It draws the arc only while both its radius and its sweep angle are above zero, and the
 * check only once its drawn fraction is above zero.
 */
package com.dalrario.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.common.span.CleanUpFloatProperty;
import app.common.span.CleanUpIntProperty;
import app.common.span.CleanUpResetProperty;
import app.common.span.DrawingPathUpdater;
import app.common.span.SweepAngleUpdater;

/**
 * The cache clean-up mark: a ring that spins while it sweeps open and shut, then shrinks away and
 * a check mark is drawn in its place.
 */
public class CleanUpView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path checkPath = new Path();
    private final Path drawnPath = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private Animator.AnimatorListener animatorListener;
    /**
     * Fraction of the full radius; it stays 1 until the shrink step takes it to 0.
     */
    private float progressValue = 1f;
    /**
     * Start angle offset in degrees, added to -90, so a value of 0 starts the arc at the top.
     */
    private int sweepValue;
    /**
     * Arc length in degrees; at 0 no arc is drawn.
     */
    private int sweepAngle;
    /**
     * Share of the check path that is drawn, from 0 to 1; at 0 the check is skipped.
     */
    private float drawingPathLength;

    public CleanUpView(Context context) {
        this(context, null);
    }

    public CleanUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#177fe2"));
    }

    public static float getProgressValue(CleanUpView view) {
        return view.progressValue;
    }

    /**
     * Like the other static accessors, this writes the field without invalidate, so the value
     * shows only on the next redraw.
     */
    public static void setProgressValue(CleanUpView view, float value) {
        view.progressValue = value;
    }

    public static int getSweepValue(CleanUpView view) {
        return view.sweepValue;
    }

    public static void setSweepValue(CleanUpView view, int value) {
        view.sweepValue = value;
    }

    /**
     * Puts every drawing field back to a full radius with no arc and no check, so a repeated run
     * starts clean; it does not invalidate.
     */
    public static void resetDrawing(CleanUpView view) {
        view.progressValue = 1f;
        view.sweepValue = 0;
        view.sweepAngle = 0;
        view.drawingPathLength = 0f;
    }

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void setDrawingPathLength(float length) {
        this.drawingPathLength = length;
        invalidate();
    }

    /**
     * Only startCleanUp attaches this listener, so it must be set before that call.
     */
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }

    /**
     * Builds a new animator set on each call. The spin takes the offset from 0 to 720, which is
     * two turns, while the sweep grows to 300 degrees and falls back to 0 in the same 900 ms.
     */
    public void startCleanUp() {
        ObjectAnimator reset = ObjectAnimator.ofFloat(this, new CleanUpResetProperty(Float.class, "reset"), 0f, 1f);
        reset.setDuration(0);
        ObjectAnimator spin = ObjectAnimator.ofInt(this, new CleanUpIntProperty(Integer.class, "sweep"), 0, 720);
        ValueAnimator sweep = ValueAnimator.ofInt(0, 300, 0);
        sweep.addUpdateListener(new SweepAngleUpdater(this));
        AnimatorSet turning = new AnimatorSet();
        turning.playTogether(spin, sweep);
        turning.setDuration(900);
        ObjectAnimator shrink = ObjectAnimator.ofFloat(this, new CleanUpFloatProperty(Float.class, "progress"), 1f, 0f);
        shrink.setDuration(150);
        ValueAnimator check = ValueAnimator.ofFloat(0f, 1f);
        check.addUpdateListener(new DrawingPathUpdater(this));
        check.setDuration(300);
        AnimatorSet all = new AnimatorSet();
        // playSequentially starts each step when the one before it ends, so the shrink begins only
        // after the arc has closed.
        all.playSequentially(reset, turning, shrink, check);
        if (animatorListener != null) {
            all.addListener(animatorListener);
        }
        all.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes come from the shorter side so the ring fits a view that is not square; a 120 px
        // side gives a 10 px stroke and a 50 px full radius.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Taking off the stroke keeps it inside the view; at progressValue 0.5 that 50 px radius
        // becomes 25.
        float radius = (size / 2f - stroke) * progressValue;
        if (radius > 0f && sweepAngle > 0) {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Canvas angles start at three o'clock, so the -90 moves the start to twelve o'clock.
            canvas.drawArc(oval, sweepValue - 90, sweepAngle, false, paint);
        }
        if (drawingPathLength > 0f) {
            // The check uses the full radius, not the shrinking one; with half at 50 it runs from
            // (cx-30, cy) down to (cx-5, cy+25) and up to (cx+35, cy-25).
            float half = size / 2f - stroke;
            checkPath.reset();
            checkPath.moveTo(cx - half * 0.6f, cy);
            checkPath.lineTo(cx - half * 0.1f, cy + half * 0.5f);
            checkPath.lineTo(cx + half * 0.7f, cy - half * 0.5f);
            pathMeasure.setPath(checkPath, false);
            drawnPath.reset();
            // getSegment copies only the first drawingPathLength share of the path, so 0.5 shows
            // half the stroke; true begins the segment with a move, so no line is drawn in from
            // the origin.
            pathMeasure.getSegment(0f, pathMeasure.getLength() * drawingPathLength, drawnPath, true);
            canvas.drawPath(drawnPath, paint);
        }
    }
}
