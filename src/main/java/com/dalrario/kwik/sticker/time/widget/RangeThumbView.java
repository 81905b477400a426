/*
 * Draws a range thumb as a filled rectangle with separate radii for each corner, with a row of
 * equal bars centered on it. All styling comes from XML attributes read once in the constructor.
 * onSizeChanged sizes the background and works out the offsets that center the bar row, and onDraw
 * uses those offsets. Until a size is set, offsetX and offsetY stay 0.
 */
package com.dalrario.kwik.sticker.time.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.kwik.sticker.R;

public class RangeThumbView extends View {

    public int offsetX;
    public int offsetY;
    public int lineGap;
    public int lineCount;
    public GradientDrawable backgroundDrawable;
    public GradientDrawable lineDrawable;

    public RangeThumbView(Context context) {
        this(context, null);
    }

    public RangeThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each attribute falls back to 0, so a missing color draws transparent and a missing
        // lineCount draws no bars.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeThumbView);
        int bgColor = ta.getColor(R.styleable.RangeThumbView_bgColor, 0);
        int bgLeftTopRadius = ta.getDimensionPixelOffset(R.styleable.RangeThumbView_bgLeftTopRadius, 0);
        int bgRightTopRadius = ta.getDimensionPixelOffset(R.styleable.RangeThumbView_bgRightTopRadius, 0);
        int bgRightBottomRadius = ta.getDimensionPixelOffset(R.styleable.RangeThumbView_bgRightBottomRadius, 0);
        int bgLeftBottomRadius = ta.getDimensionPixelOffset(R.styleable.RangeThumbView_bgLeftBottomRadius, 0);

        int lineColor = ta.getColor(R.styleable.RangeThumbView_lineColor, 0);
        int lineWidth = ta.getDimensionPixelOffset(R.styleable.RangeThumbView_lineWidth, 0);
        int lineHeight = ta.getDimensionPixelOffset(R.styleable.RangeThumbView_lineHeight, 0);
        lineGap = ta.getDimensionPixelOffset(R.styleable.RangeThumbView_lineGap, 0);
        lineCount = ta.getInt(R.styleable.RangeThumbView_lineCount, 0);
        ta.recycle();

        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(bgColor);
        // GradientDrawable takes x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left.
        backgroundDrawable.setCornerRadii(new float[]{
                bgLeftTopRadius, bgLeftTopRadius,
                bgRightTopRadius, bgRightTopRadius,
                bgRightBottomRadius, bgRightBottomRadius,
                bgLeftBottomRadius, bgLeftBottomRadius,
        });

        lineDrawable = new GradientDrawable();
        lineDrawable.setShape(GradientDrawable.RECTANGLE);
        lineDrawable.setColor(lineColor);
        // The size sets the intrinsic width and height used for spacing and centering; the bounds
        // stay at the origin, so onDraw places each bar by moving the canvas.
        lineDrawable.setSize(lineWidth, lineHeight);
        lineDrawable.setBounds(0, 0, lineWidth, lineHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        backgroundDrawable.draw(canvas);

        // Saving and restoring the canvas keeps the bar translations from affecting anything drawn
        // after this view's content.
        canvas.save();
        canvas.translate(offsetX, offsetY);
        for (int i = 0; i < lineCount; i++) {
            lineDrawable.draw(canvas);
            // Each step moves one bar width plus lineGap to the right.
            canvas.translate(lineDrawable.getIntrinsicWidth() + lineGap, 0);
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        backgroundDrawable.setBounds(0, 0, w, h);
        // Row width is the bar widths plus the gaps between them: 3 bars 4 px wide with a 2 px gap
        // give 16, so in a 40 px view offsetX is 12.
        int allLineWidth = lineDrawable.getIntrinsicWidth()*lineCount + lineGap*(lineCount-1);
        offsetX = (w - allLineWidth)/2;
        offsetY = (h - lineDrawable.getIntrinsicHeight())/2;
    }
}
