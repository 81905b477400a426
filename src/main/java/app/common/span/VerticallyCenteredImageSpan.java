/*
 * Image span that centers its drawable vertically on the text line instead of resting it on the
 * baseline. getCachedDrawable fetches the drawable once, sizes it, and keeps it behind a weak
 * reference. The size is either a square of the font's line height or the bounds given to
 * setCustomBounds. getSize reports the drawable's width, and draw translates it into place.
 */
package app.common.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * ImageSpan 垂直居中ImageSpan
 *
 */
public class VerticallyCenteredImageSpan extends ImageSpan {

    public boolean autoBounds = true;
    public Rect customBounds;

    /**
     * Reused by every draw call, so measuring font metrics allocates nothing.
     */
    public Paint.FontMetricsInt fontMetrics;
    public WeakReference<Drawable> cachedDrawable;

    public VerticallyCenteredImageSpan(Drawable drawable, String source) {
        super(drawable, source, DynamicDrawableSpan.ALIGN_BASELINE);
        fontMetrics = new Paint.FontMetricsInt();
    }

    /**
     * Bounds are applied only when the drawable is fetched into the cache, so call this before the
     * span is first measured or drawn.
     */
    public void setCustomBounds(int width, int height) {
        autoBounds = false;
        customBounds = new Rect(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getCachedDrawable(paint);
        if (paint instanceof TextPaint) {
            drawable.setState(((TextPaint) paint).drawableState);
        }
        int fontHeight = paint.getFontMetricsInt(fontMetrics);
        // base is the top of the ascent; for example, ascent -40, font height 50 and a 30 px
        // drawable give base y - 40 and offset 10, so the image spans y - 30 to y.
        int base = y + fontMetrics.ascent;
        int centerOffset = (fontHeight - (drawable.getBounds().bottom - drawable.getBounds().top)) / 2;
        canvas.save();
        canvas.translate(x, base + centerOffset);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getCachedDrawable(paint);
        Rect rect = drawable.getBounds();
        if (fm != null) {
            // Fills fm with the paint's own metrics so the line height follows the text rather
            // than the image.
            paint.getFontMetricsInt(fm);
            fm.ascent = fm.ascent;
            fm.descent = fm.descent;
            fm.top = fm.top;
            fm.bottom = fm.bottom;
        }
        // Both bound choices start at x = 0, so right is the width.
        return rect.right;
    }

    public final Drawable getCachedDrawable(Paint paint) {
        Drawable drawable = null;
        if (cachedDrawable != null) {
            drawable = cachedDrawable.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            if (autoBounds) {
                // Auto bounds use the paint's recommended line spacing for both sides.
                int fontHeightSize = paint.getFontMetricsInt(null);
                drawable.setBounds(0, 0, fontHeightSize, fontHeightSize);
            } else if (customBounds != null) {
                drawable.setBounds(customBounds);
            }
            // A weak reference lets the drawable be collected, and the next call then fetches and
            // sizes it again.
            cachedDrawable = new WeakReference<>(drawable);
        }
        return drawable;
    }
}
