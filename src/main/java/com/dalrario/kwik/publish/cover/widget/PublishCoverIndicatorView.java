/*
 * A draggable thumbnail that slides horizontally over its parent to pick a cover frame. onMeasure
 * sizes it from an aspect ratio, and onSizeChanged turns the parent's width into the travel
 * distance maxOffset. Drags and setProgress then move it by translationX, with progress =
 * translationX / maxOffset. Each change goes to an optional SeekListener, and onDraw clips the
 * image to rounded corners inside the padding.
 */
package com.dalrario.kwik.publish.cover.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.view.ViewCompat;

import com.dalrario.kwik.publish.R;

import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public final class PublishCoverIndicatorView extends AppCompatImageView {
    public static final int CORNER_RADIUS;
    public static final int BACKGROUND_RADIUS;
    public static final int BORDER_WIDTH;
    public final Path clipPath;
    public final Rect clipRect;
    public final RectF clipRectF;
    public PublishCoverSeekBar.SeekListener listener;
    /**
     * Finger X at ACTION_DOWN, in the view's own coordinates.
     */
    public float touchDownX;
    /**
     * Farthest translation in pixels, zero until the first size change.
     */
    public float maxOffset;
    /**
     * Drags keep it between 0 and 1; setProgress stores whatever value it is given.
     */
    public float progress;
    /**
     * Content width divided by content height, 1 by default.
     */
    public float aspectRatio;

    public PublishCoverIndicatorView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PublishCoverIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clipPath = new Path();
        this.clipRect = new Rect();
        this.clipRectF = new RectF();
        this.aspectRatio = 1.0F;
        this.setScaleType(ScaleType.CENTER_CROP);
        this.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_ffffff, BACKGROUND_RADIUS));
        ViewCompat.setElevation((View) this, (float) BORDER_WIDTH);
        this.setImageResource(R.drawable.img_placeholder_tag);
    }

    public final void updateIndicatorPosition() {
        // Example: progress 0.25 with maxOffset 400 puts the view 100 px right of its laid-out
        // position.
        this.setTranslationX(this.progress * this.maxOffset);
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.getClipBounds(this.clipRect);
        // Insets by the left padding on both sides and the top padding at top and bottom, so the
        // rounded image sits inside the background drawn in the padding.
        this.clipRect.inset(this.getPaddingLeft(), this.getPaddingTop());
        this.clipRectF.set((float) this.clipRect.left, (float) this.clipRect.top, (float) this.clipRect.right, (float) this.clipRect.bottom);
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.clipRectF, (float) CORNER_RADIUS, (float) CORNER_RADIUS, Path.Direction.CCW);
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeH = getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        int sizeW = getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        int w = sizeW - (this.getPaddingLeft() + this.getPaddingRight());
        int h = sizeH - (this.getPaddingTop() + this.getPaddingBottom());
        // Derive the free dimension from the other one so the content keeps the aspect ratio.
        if (modeH == MeasureSpec.EXACTLY) {
            // A fixed height wins, e.g. h=90 with ratio 0.75
            // gives w=ceil(67.5)=68.
            w = (int) Math.ceil((double) (aspectRatio * (float) h));
        } else if (modeW == MeasureSpec.EXACTLY) {
            // Width fixed: e.g. w=100 with ratio 0.75 gives h=ceil(133.3)=134.
            h = (int) Math.ceil((double) (w / this.aspectRatio));
        } else if ((float) w > (float) h * this.aspectRatio) {
            w = (int) Math.ceil((double) (aspectRatio * (float) h));
        } else {
            h = (int) Math.ceil((double) (w / this.aspectRatio));
        }

        h += this.getPaddingTop() + this.getPaddingBottom();
        w += this.getPaddingLeft() + this.getPaddingRight();

        // The layout params are overwritten too, so the parent lays the view out at exactly this
        // size.
        this.getLayoutParams().width = w;
        this.getLayoutParams().height = h;
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        // Travel is the parent's measured width minus this view's width and horizontal margins,
        // e.g. 720-80-16-16=608; the params must be MarginLayoutParams.
        this.maxOffset = (float) (((ViewGroup) this.getParent()).getMeasuredWidth() - this.getMeasuredWidth() - params.leftMargin - params.rightMargin);
        this.updateIndicatorPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PublishCoverSeekBar.SeekListener seekListener;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX is relative to this view, which moves with its translation, so on each move
                // the finger's distance from this point is how far the view lags behind.
                this.touchDownX = event.getX();
                seekListener = this.listener;
                if (seekListener != null) {
                    seekListener.onSeekStart();
                }
                break;
            case MotionEvent.ACTION_UP:
                seekListener = this.listener;
                if (seekListener != null) {
                    seekListener.onSeekEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamped to 0..maxOffset; e.g. translation 50, press at 20 and finger now at 35
                // gives 65.
                float offset = Math.min(Math.max(0.0F, this.getTranslationX() + (event.getX() - this.touchDownX)), this.maxOffset);
                this.setTranslationX(offset);
                this.progress = this.getTranslationX() / this.maxOffset;
                if (this.listener != null) {
                    this.listener.onProgressChanged(this.progress);
                }
        }

        // Every event is consumed, so the view keeps getting the rest of the gesture.
        return true;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // Relayout of the parent remeasures this view with the new ratio; it needs an attached
        // parent.
        this.getParent().requestLayout();
    }

    public void setOnSeekBarChangeListener(PublishCoverSeekBar.SeekListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // While maxOffset is 0, only the value is stored; onSizeChanged positions the view later.
        if (this.maxOffset != 0.0F) {
            this.updateIndicatorPosition();
        }

        if (this.listener != null) {
            this.listener.onProgressChanged(progress);
        }

    }

    static {
        CORNER_RADIUS = DensityUtils.dpToPx(2.0F);
        BACKGROUND_RADIUS = DensityUtils.dpToPx(2.0F);
        BORDER_WIDTH = DensityUtils.dpToPx(1.0F);
    }
}
