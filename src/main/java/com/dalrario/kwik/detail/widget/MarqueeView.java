/*
 * Scrolls one line of text horizontally in an endless loop. setText pads the text with four
 * spaces, measures it with the current paint and builds a repeating linear animator that moves
 * scrollOffset from 0 to minus that width every 6000 ms through SCROLL_OFFSET. resumeScroll starts
 * or resumes that animator, pauseScroll pauses it and stopScroll drops it. onDraw repeats the
 * padded text side by side from scrollOffset across the view, so when the offset wraps back to 0
 * the picture matches and the loop shows no jump.
 */
package com.dalrario.kwik.detail.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.motion.MarqueeViewProperty;
import app.util.DensityUtils;

public class MarqueeView extends View {
    public Paint textPaint;
    public float scrollOffset;
    public String text;

    public float textWidth;
    public ObjectAnimator scrollAnimator;

    public static final Property<MarqueeView, Float> SCROLL_OFFSET = new MarqueeViewProperty(Float.class, null);

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    // region AnimateProperty
    public static float getScrollOffset(MarqueeView marqueeView) {
        return marqueeView.scrollOffset;
    }

    public static float setScrollOffset(MarqueeView marqueeView, float scrollOffset) {
        marqueeView.scrollOffset = scrollOffset;
        return scrollOffset;
    }
    // endregion

    public final void createScrollAnimator() {
        stopScroll();

        // The animator is only built here, not started; resumeScroll must be called to begin
        // scrolling.
        scrollAnimator = ObjectAnimator.ofFloat(this, SCROLL_OFFSET, 0, -textWidth);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scrollAnimator.setRepeatMode(ValueAnimator.RESTART);
        scrollAnimator.setDuration(6000);
    }

    public void pauseScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.pause();
        }
    }

    public void resumeScroll() {
        if (scrollAnimator != null) {
            if (scrollAnimator.isStarted()) {
                scrollAnimator.resume();
            } else {
                scrollAnimator.start();
            }
        }
    }

    public void stopScroll() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            // After this, resumeScroll does nothing until setText builds a new animator.
            scrollAnimator = null;
        }
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return DensityUtils.dpToPx(7f);
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return DensityUtils.dpToPx(7f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollAnimator != null) {
            // The reference is kept, so a later resumeScroll finds it not started and starts it
            // again from offset 0.
            scrollAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero textWidth would leave the loop below without progress, so drawing is skipped.
        if (!TextUtils.isEmpty(text) && textWidth != 0) {
            float textX = scrollOffset;
            float width = getMeasuredWidth();
            // This places the baseline so the glyph box is centred; with height 40, ascent -28 and
            // descent 8 it gives 20 + 10 = 30.
            float textY = getMeasuredHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2.0f;

            // With width 300, textWidth 120 and offset -50, copies are drawn at -50, 70 and 190,
            // and then 310 ends the loop.
            while (textX < width) {
                canvas.drawText(text, textX, textY, textPaint);
                textX += textWidth;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no height limit from the parent, the height is the font's ascent-to-descent span
        // plus vertical padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            int paddingVertical = getPaddingTop() + getPaddingBottom();
            int textHeight = (int) (textPaint.descent() - textPaint.ascent());

            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    paddingVertical + textHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setText(CharSequence text) {
        this.text = text + "    ";
        // Width is measured only here, so a text size or typeface set after setText leaves
        // textWidth and the scroll distance stale.
        textWidth = textPaint.measureText(this.text);

        createScrollAnimator();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }
}
