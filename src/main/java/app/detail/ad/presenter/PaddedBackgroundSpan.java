/*
 * A text span that draws its characters on a rounded, filled rectangle with horizontal padding.
 * The text can have its own color and size. getSize measures the run and stores the width in
 * textWidth, and draw later uses that stored width for the background, so the layout must call
 * getSize before draw.
 */
package app.detail.ad.presenter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 带背景色的 span 效果
 */
public class PaddedBackgroundSpan extends ReplacementSpan {

    public int backgroundColor;
    public int cornerRadius;
    public final int padding;
    public int textColor;
    public float textSize;

    public int textWidth;

    public PaddedBackgroundSpan(int backgroundColor, int cornerRadius, int textColor, float textSize, int padding) {
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.textColor = textColor;
        this.textSize = textSize;
        this.padding = padding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
            int top, int y, int bottom, @NonNull Paint paint) {
        // The rectangle below uses the paint's text size as it is at this point, before this
        // span's textSize is applied.
        int originalColor = paint.getColor();
        float originalTextSize = paint.getTextSize();

        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        RectF rect = new RectF(x, y + paint.ascent(), x + textWidth, y
                + paint.descent());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        // A textColor or textSize of 0 means keep the paint's current value.
        if (textColor != 0) {
            paint.setColor(textColor);
        } else {
            paint.setColor(originalColor);
        }
        if (textSize != 0) {
            paint.setTextSize(textSize);
        }
        // The text starts cornerRadius/3 plus padding from the left edge. With a radius of 12 and
        // padding of 4, that is x + 8.
        canvas.drawText(text, start, end, x + cornerRadius / 3.0f + padding, 
                y + (textSize - originalTextSize +paint.descent())/2,
                paint);

        // Only the text size is put back afterwards. The paint color is left as set above.
        paint.setTextSize(originalTextSize);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        float originalTextSize = paint.getTextSize();
        if (textSize != 0) {
            paint.setTextSize(textSize);
        }
        // The width adds about two thirds of the radius (integer division) and the padding on both
        // sides. For example, a measured 50.4 with a radius of 12 and padding of 4 gives
        // (int)(50.4 + 8) + 8 = 66.
        textWidth = (int) (paint.measureText(text, start, end) + cornerRadius * 2 / 3) + padding * 2;
        paint.setTextSize(originalTextSize);
        return textWidth;
    }
}
