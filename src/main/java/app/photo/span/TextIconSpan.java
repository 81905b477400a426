/*
 * Draws its own text followed by a tinted icon on a rounded square on the same line, as an
 * ellipsis span for ReadMoreTextView. The reported width covers the text, the margin and the icon.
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

public class TextIconSpan extends ReadMoreTextView.EllipsisSpan {
    public Drawable icon;
    public RectF bounds;
    public int radius;
    public int margin;
    public int size;
    public int textWidth;
    public String text;

    public TextIconSpan(String text, int resId) {
        super(text);
        this.text = text;
        icon = DrawableFactory.createTintedDrawable(resId, R.color.color_000000_alpha_54);
        radius = DensityUtils.dpToPx(2.0F);
        margin = DensityUtils.dpToPx(2.0F);
        size = DensityUtils.dpToPx(14.0F);
        bounds = new RectF(0, 0, size, size);
        icon.setBounds(0, 0, size, size);

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Measures lazily in case draw runs before getSize has set the width.
        if (textWidth == 0) {
            textWidth = (int) Math.ceil(paint.measureText(this.text, 0, this.text.length()));
        }
        // Draws the stored text field, not the CharSequence passed in, at the span's origin and
        // baseline.
        canvas.drawText(this.text, 0, this.text.length(), x, y, paint);

        int color = paint.getColor();
        Paint.Style style = paint.getStyle();

        Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
        // Same vertical centering as IconSpan: the midpoint of the ascent and descent lines minus
        // half the square.
        int transY = (y + fmInt.descent + y + fmInt.ascent) / 2 - size / 2;

        canvas.save();
        // The backdrop starts one margin past the text's measured width.
        canvas.translate(x + textWidth + margin, transY);

        paint.setColor(AppContext.getContext().getResources().getColor(R.color.color_000000_alpha_4));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bounds, radius, radius, paint);

        paint.setColor(color);
        paint.setStyle(style);

        canvas.restore();

        int iconTransY = (y + fmInt.descent + y + fmInt.ascent) / 2 - icon.getBounds().height() / 2;

        canvas.save();
        canvas.translate(x + textWidth + margin, iconTransY);

        icon.draw(canvas);

        canvas.restore();

    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt pfm) {
        // The width is rounded up, so the reserved space is never less than the text: 40.2 px
        // becomes 41, and with size 14 and margin 2 the span reserves 57 px.
        textWidth = (int) Math.ceil(paint.measureText(this.text, 0, this.text.length()));
        return textWidth + size + margin;
    }
}
