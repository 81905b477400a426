package com.dalrario.kwik.poster.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.widget.BackPressedEditText;

/**
 * A text node of a poster. With an initial width, the width of its first measure is kept for
 * every later text (a poem node is measured once with its first poem). An outline is drawn as a
 * stroke of the text under the text itself.
 */
public class PosterTextView extends BackPressedEditText {
    private int initialWidth;
    private boolean initialWidthMeasured;
    private int measuredInitialWidth;
    private int outlineWidth;
    private int outlineColor;

    public PosterTextView(Context context) {
        super(context);
    }

    public PosterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialWidth(int initialWidth) {
        this.initialWidth = initialWidth;
    }

    public boolean isInitialWidthMeasured() {
        return initialWidthMeasured;
    }

    public void setOutline(int width, int color) {
        outlineWidth = width;
        outlineColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (initialWidth > 0 && initialWidthMeasured) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredInitialWidth, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (initialWidth > 0 && !initialWidthMeasured) {
            measuredInitialWidth = getMeasuredWidth();
            initialWidthMeasured = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (outlineWidth > 0 && layout != null) {
            TextPaint paint = getPaint();
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float strokeWidth = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(outlineWidth);
            paint.setColor(outlineColor);
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
