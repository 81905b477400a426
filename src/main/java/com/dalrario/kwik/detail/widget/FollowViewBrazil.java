/*
 * Variant of the same animated mark with another shape and sizing. Bounds cover the whole view
 * with no centring or stroke inset, so in a non-square view the mark stretches, and the three
 * points sit at other fractions of the rect. Strokes use round caps. Attributes come from the
 * FollowView styleable, and the icon, drawn flag and animation work the same way: 300 ms reveal,
 * then a 500 ms fade after 100 ms.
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

import app.ui.motion.FollowViewBrazilUpdateListener;
import app.util.DensityUtils;

public class FollowViewBrazil extends View {

    /**
     * Stroke-only paint; drawPath also sets a round cap on it.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * boundsRect spans the whole view; fillRect copies it for buildPath.
     */
    public final RectF boundsRect = new RectF();
    public final RectF fillRect = new RectF();

    /**
     * drawingPath holds the partial segment, fullPath the whole mark, and pathMeasure measures
     * fullPath.
     */
    public final Path drawingPath = new Path();
    public final Path fullPath = new Path();
    public final PathMeasure pathMeasure = new PathMeasure();

    public int strokeWidth;

    public int strokeColor;

    /**
     * pathLength is the full mark length; drawingPathLength is the part to draw, 0 meaning none.
     */
    public float pathLength;
    public float drawingPathLength;
    /**
     * Set once any length is drawn; it hides the icon and blocks start until setVisibility clears
     * it.
     */
    public boolean drawn;
    public AnimatorSet animatorSet;

    public Drawable initIcon;

    public FollowViewBrazil(Context context) {
        this(context, null);
    }

    public FollowViewBrazil(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowViewBrazil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        setupPaint();
    }

    /**
     * Without attributes, color and width stay 0 and no icon is set; color 0 is transparent and
     * width 0 is a hairline.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FollowView);

        strokeColor = typedArray.getColor(R.styleable.FollowView_strokeColor, 0xffffff00);

        // Falls back to 1 dp when the attribute is absent.
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.FollowView_strokeWidth, DensityUtils.dpToPx(1f));

        initIcon = typedArray.getDrawable(R.styleable.FollowView_initIcon);

        typedArray.recycle();
    }

    /**
     * Uses the values from readAttributes, so the constructor calls it second.
     */
    public final void setupPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
    }

    /**
     * Clears the length and brings alpha back to 1 after an earlier fade.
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
        // For a 100 by 50 view the points are (20, 24), (50, 40) and (88, 15).
        fullPath.moveTo(fillRect.left + 0.2f * fillRect.width(), fillRect.top + 0.48f * fillRect.height());
        fullPath.lineTo(fillRect.left + 0.5f * fillRect.width(), fillRect.top + 0.8f * fillRect.height());
        fullPath.lineTo(fillRect.left + 0.88f * fillRect.width(), fillRect.top + 0.3f * fillRect.height());
        // Measured open, so the length is the two segments only.
        pathMeasure.setPath(fullPath, false);
        pathLength = pathMeasure.getLength();
    }

    public void start() {
        // Returns while the mark is drawn, so repeated calls do not restart it.
        if (drawn) {
            return;
        }

        // Stops any earlier set before replacing it.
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
        // With no length nothing is drawn, and drawn stays false so the icon remains.
        if (drawingPathLength == 0) {
            return;
        }
        drawn = true;
        paint.setColor(strokeColor);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // At or past the full length the whole path is drawn directly.
        if (drawingPathLength >= pathLength) {
            canvas.drawPath(fullPath, paint);
        } else {
            drawingPath.reset();
            // The segment starts with a move to the path start.
            pathMeasure.getSegment(0, drawingPathLength, drawingPath, true);
            canvas.drawPath(drawingPath, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Unlike FollowView, the rect is the full size with no square fit and no inset for the
        // stroke.
        boundsRect.set(0, 0, w, h);
        updateRect();
    }

    /**
     * Attached only to sets built after it is set.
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
        // Every visibility change lets start run again; VISIBLE also resets length and alpha.
        drawn = false;
        if (visibility == VISIBLE) {
            resetProgress();
        }
    }

    public final AnimatorSet createAnimator() {
        final AnimatorSet animatorSet = new AnimatorSet();

        // Reveal range runs from 0 to the path length measured when the set is built; the update
        // listener is given this view.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathLength);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new FollowViewBrazilUpdateListener(this));

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.setDuration(500);
        alphaAnimator.setStartDelay(100);

        // The fade runs only after the reveal has finished.
        animatorSet.playSequentially(valueAnimator, alphaAnimator);

        if (animatorListener != null) {
            animatorSet.addListener(animatorListener);
        }

        return animatorSet;
    }
}
