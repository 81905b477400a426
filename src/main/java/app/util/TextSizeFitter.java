package app.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Finds a text size by stepping down 1 at a time from a start size until the text fits a width on
 * one line (fitTextSize) or fits a height when wrapped to a width (fitTextHeight). The start is
 * maxSize when positive, else the paint's current size. The size never goes below minSize, so the
 * result may still not fit. Measuring is done on a copy of the paint, so the caller's paint keeps
 * its size.
 */
public class TextSizeFitter {

    /**
     * A value of 0 or less, such as this -1 default, means starting from the paint's own size.
     */
    private float maxSize = -1.0f;
    private float minSize = 10.0f;
    private float spacingMult = 1.0f;
    private float spacingAdd = 0.0f;

    public TextSizeFitter setMaxSize(float maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public TextSizeFitter setMinSize(float minSize) {
        this.minSize = minSize;
        return this;
    }

    public TextSizeFitter setSpacingAdd(float spacingAdd) {
        this.spacingAdd = spacingAdd;
        return this;
    }

    public TextSizeFitter setSpacingMult(float spacingMult) {
        this.spacingMult = spacingMult;
        return this;
    }

    public float fitTextSize(TextPaint paint, int maxWidth, CharSequence text) {
        if (maxWidth <= 0) {
            // A width of 0 or less returns the paint's size unchanged without measuring.
            return paint.getTextSize();
        }

        TextPaint textPaint = new TextPaint(paint);
        float size = maxSize > 0.0f ? maxSize : textPaint.getTextSize();
        float width = measureTextWidth(text, textPaint, size);
        while (width > maxWidth && size > minSize) {
            // The clamp lands exactly on minSize: from 20.5 with minSize 10 the last steps are
            // 11.5, 10.5, then 10.
            size = Math.max(size - 1.0f, minSize);
            width = measureTextWidth(text, textPaint, size);
        }
        return size;
    }

    private float measureTextWidth(CharSequence text, TextPaint paint, float textSize) {
        paint.setTextSize(textSize);
        float width = Layout.getDesiredWidth(text, paint);
        return width;
    }

    public float fitTextHeight(TextPaint paint, int width, int maxHeight, CharSequence text) {
        if (width <= 0) {
            return paint.getTextSize();
        }

        TextPaint textPaint = new TextPaint(paint);
        float size = maxSize > 0.0f ? maxSize : textPaint.getTextSize();
        int height = measureTextHeight(text, textPaint, width, size);
        // Height is remeasured with a fresh layout at each step, since wrapping changes with the
        // size.
        while (height > maxHeight && size > minSize) {
            size = Math.max(size - 1.0f, minSize);
            height = measureTextHeight(text, textPaint, width, size);
        }
        return size;
    }

    private int measureTextHeight(CharSequence text, TextPaint paint, int width, float textSize) {
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint, width,
                Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, true);
        return layout.getHeight();
    }
}
