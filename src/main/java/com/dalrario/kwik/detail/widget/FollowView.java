/*
 * Animated three-point mark drawn over an optional start icon. initIcon fills the padded area
 * until a stroke has been drawn; after that, part of a polyline inside a centred square is drawn.
 * start builds an AnimatorSet that moves the drawn length from 0 to the full path length in 300
 * ms, then fades the view out over 500 ms after a 100 ms pause. The drawn flag links these parts:
 * drawPath sets it, which hides the icon and makes start do nothing, and setVisibility clears it.
 */
package com.dalrario.kwik.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalrario.kwik.detail.R;

import app.ui.motion.FollowViewUpdateListener;
import app.util.DensityUtils;

public class FollowView extends View {

    /**
     * Stroke-only paint, set once from the attributes.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * boundsRect is the centred square from onSizeChanged; fillRect is a copy of it that buildPath
     * reads.
     */
    public final RectF boundsRect = new RectF();
    public final RectF fillRect = new RectF();

    public final Path drawingPath = new Path();
    /**
     * fullPath is the whole mark, drawingPath holds the partial segment for the current length,
     * and pathMeasure measures fullPath.
     */
    public final Path fullPath = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();

    public int strokeWidth;

    public int strokeColor;

    /**
     * pathLength is the length of fullPath; drawingPathLength is how much of it to draw, with 0
     * meaning nothing.
     */
    public float pathLength;
    public float drawingPathLength;
    public boolean drawn;
    public AnimatorSet animatorSet;

    public Drawable initIcon;

    public FollowView(Context context) {
        this(context, null);
    }

    public FollowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        setupPaint();
    }

    /**
     * With no attributes, stroke color and width stay 0 and there is no icon; color 0 is fully
     * transparent and width 0 draws a hairline.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowView);

        strokeColor = typedArray.getColor(R.styleable.FollowView_strokeColor, 0xffffff00);

        // Defaults to 1 dp when the attribute is absent.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.FollowView_strokeWidth, DensityUtils.dpToPx(1f));

        initIcon = typedArray.getDrawable(R.styleable.FollowView_initIcon);

        typedArray.recycle();
    }

    /**
     * Reads strokeWidth and strokeColor, so it must run after readAttributes.
     */
    public final void setupPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
    }

    /**
     * Alpha returns to 1 because the fade leaves it at 0.
     */
    public final void resetProgress() {
        drawingPathLength = 0;
        updateRect();
        setAlpha(1f);
        invalidate();
    }

    public final void updateRect() {
        fillRect.set(boundsRect);
        buildPath();
    }

    public final void buildPath() {
        fullPath.reset();
        // For a 56 by 56 fillRect at (22, 2) the points are (36, 27.2), (44.4, 38.4) and (64,
        // 24.4).
        fullPath.moveTo(fillRect.left + 0.25f * fillRect.width(), fillRect.top + 0.45f * fillRect.height());
        fullPath.lineTo(fillRect.left + 0.4f * fillRect.width(), fillRect.top + 0.65f * fillRect.height());
        fullPath.lineTo(fillRect.left + 0.75f * fillRect.width(), fillRect.top + 0.4f * fillRect.height());
        // Not force-closed, so the length covers only the two segments.
        pathMeasure.setPath(fullPath, false);
        pathLength = pathMeasure.getLength();
    }

    public void start() {
        // Returns while a stroke has been drawn; only setVisibility clears drawn.
        if (drawn) {
            return;
        }

        // Cancels any running set before building a new one.
        cancel();
        resetProgress();
        animatorSet = createAnimator();
        animatorSet.start();
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawIcon(canvas);
        drawPath(canvas);
    }

    public final void drawIcon(Canvas canvas) {
        if (drawn) {
            return;
        }
        if (initIcon != null) {
            initIcon.setBounds(new Rect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()));
            initIcon.draw(canvas);
        }
    }

    public final void drawPath(Canvas canvas) {
        // Nothing is drawn at length 0, and drawn stays false so the icon keeps showing.
        if (drawingPathLength == 0) {
            return;
        }
        drawn = true;
        paint.setColor(strokeColor);

        // At or past the full length the whole path is drawn without extracting a segment.
        if (drawingPathLength >= pathLength) {
            canvas.drawPath(fullPath, paint);
        } else {
            drawingPath.reset();
            // startWithMoveTo is true so the segment begins at the path start.
            pathMeasure.getSegment(0, drawingPathLength, drawingPath, true);
            canvas.drawPath(drawingPath, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With w 100, h 60 and stroke 4: size 30, centre (50, 30), square (20, 0, 80, 60), inset
        // by 2 to (22, 2, 78, 58), so the stroke stays inside the view.
        int size = Math.min(w, h) / 2;
        int cx = w / 2;
        int cy = h / 2;
        boundsRect.set(cx - size, cy - size, cx + size, cy + size);
        boundsRect.inset(strokeWidth / 2f, strokeWidth / 2f);
        updateRect();
    }

    /**
     * Added only to sets built after it is set; a set already running keeps its listeners.
     */
    public Animator.AnimatorListener animatorListener;

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void setDrawingPathLength(float drawingPathLength) {
        this.drawingPathLength = drawingPathLength;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Any visibility change clears drawn so start can run again; only VISIBLE also resets
        // progress.
        drawn = false;
        if (visibility == VISIBLE) {
            resetProgress();
        }
    }

    public final AnimatorSet createAnimator() {
        final AnimatorSet animatorSet = new AnimatorSet();

        // Its update listener is given this view; the range ends at the path length measured when
        // the set is built.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathLength);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new FollowViewUpdateListener(this));

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(500);
        alphaAnimator.setStartDelay(100);

        // The fade starts only after the stroke animation ends.
        animatorSet.playSequentially(valueAnimator, alphaAnimator);

        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }

        return animatorSet;
    }
}
