/*
 * Draws a horizontal bar with round ends: a background track over the full width and a foreground
 * segment whose length is progress times the track. Colors come from XML attributes, defaulting to
 * black foreground on white, and the stroke is as thick as the view.
 */
package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.kwik.status.R;

public class ProgressView extends View {
    public int backgroundColor;
    public int foregroundColor;
    public Paint paint;
    public float progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ProgressView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.ProgressView);
        this.foregroundColor = attributes.getColor(R.styleable.ProgressView_foreground_progress_color, Color.BLACK);
        this.backgroundColor = attributes.getColor(R.styleable.ProgressView_background_progress_color, Color.WHITE);
        attributes.recycle();
        this.paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The half height is both the line's y and the inset at each end, since round caps stick
        // out by half the stroke width; e.g. a 200x20 view gives a 180px track from x=10 to x=190
        // that, with caps, fills 0 to 200.
        float height = ((float) getHeight()) / 2.0f;
        float width = ((float) getWidth()) - (2.0f * height);
        this.paint.setStrokeWidth((float) getHeight());
        this.paint.setColor(this.backgroundColor);
        canvas.drawLine(height, height, width + height, height, this.paint);
        this.paint.setColor(this.foregroundColor);
        canvas.drawLine(height, height, height + (width * this.progress), height, this.paint);
    }

    /**
     * Stored without clamping, so a value above 1 draws the foreground past the track end;
     * invalidate() schedules the redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
