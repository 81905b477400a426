/*
 * Draws a small tinted icon on a rounded square backdrop as an ellipsis span for ReadMoreTextView,
 * centered vertically on the text line.
 */
package app.photo.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dalrario.kwik.R;
import com.lsjwzh.widget.text.ReadMoreTextView;

import app.core.bridge.context.AppContext;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class IconSpan extends ReadMoreTextView.EllipsisSpan {
    public Drawable icon;
    public RectF bounds;
    public int radius;
    public int margin;
    public int size;

    /**
     * Size, margin and corner radius are dp values converted to pixels. The ellipsis text is empty
     * and draw renders no text, so only the icon shows.
     */
    public IconSpan(int resId) {
        super("");
        icon = DrawableFactory.createTintedDrawable(resId, R.color.color_000000_alpha_54);
        radius = DensityUtils.dpToPx(2.0F);
        margin = DensityUtils.dpToPx(2.0F);
        size = DensityUtils.dpToPx(14.0F);
        bounds = new RectF(0, 0, size, size);
        icon.setBounds(0, 0, size, size);

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Color and style are saved because the Paint is shared with text rendering; they are
        // restored right after the backdrop fill.
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();

        Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
        // Centers the box on the midpoint between the ascent and descent lines. With y 100, ascent
        // -30, descent 8 and size 14: (108 + 70) / 2 = 89, minus 7 gives 82.
        int transY = (y + fmInt.descent + y + fmInt.ascent) / 2 - size / 2;

        canvas.save();
        canvas.translate(x + margin, transY);

        paint.setColor(AppContext.getContext().getResources().getColor(R.color.color_000000_alpha_4));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bounds, radius, radius, paint);

        paint.setColor(color);
        paint.setStyle(style);

        canvas.restore();

        // Uses the icon's own bounds height, which equals size as set in the constructor.
        int iconTransY = (y + fmInt.descent + y + fmInt.ascent) / 2 - icon.getBounds().height() / 2;

        canvas.save();
        canvas.translate(x + margin, iconTransY);

        icon.draw(canvas);

        canvas.restore();

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt pfm) {
        // Reserves the square plus the left margin; no space is added after the icon.
        return size + margin;

    }
}
