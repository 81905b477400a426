/*
 * Ellipsis span that draws its own text followed by a white-tinted 18dp icon after a 3dp gap,
 * centred vertically on the text. getSize measures the text and stores the width in textWidth,
 * which draw uses to place the icon. draw measures the text itself only if textWidth is still
 * zero.
 */
package app.detail.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import com.dalrario.kwik.R;
import com.lsjwzh.widget.text.ReadMoreTextView;

public class IconTextSpan extends ReadMoreTextView.EllipsisSpan {
    public Drawable icon;
    public int iconSize;
    public int padding;
    public String text;
    public int textWidth;

    public IconTextSpan(String text, int drawableId) {
        super(text);
        this.text = text;
        this.icon = DrawableFactory.createTintedDrawable(drawableId, R.color.color_ffffff);
        this.padding = DensityUtils.dpToPx(3.0f);
        this.iconSize = DensityUtils.dpToPx(18.0f);
        this.icon.setBounds(0, 0, this.iconSize, this.iconSize);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text2, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (this.textWidth == 0) {
            // Rounding up keeps the icon clear of the last glyph; a text measured at 40.3px counts
            // as 41.
            this.textWidth = (int) Math.ceil(paint.measureText(this.text, 0, this.text.length()));
        }
        // Draws the span's own text field, not the characters of text2 between start and end,
        // starting at x on baseline y.
        canvas.drawText(this.text, 0, this.text.length(), x, y, paint);

        int originColor = paint.getColor();
        Paint.Style originStyle = paint.getStyle();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = ((y + y) + fm.descent) + fm.ascent;
        int top2 = (transY / 2) - (this.iconSize / 2);
        canvas.save();
        canvas.translate(this.textWidth + x + this.padding, top2);
        paint.setColor(originColor);
        paint.setStyle(originStyle);
        canvas.restore();
        int bottom2 = (transY / 2) - (this.icon.getBounds().height() / 2);
        canvas.save();
        canvas.translate(this.textWidth + x + this.padding, bottom2);
        this.icon.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text2, int start, int end, Paint.FontMetricsInt fm) {
        this.textWidth = (int) Math.ceil(paint.measureText(this.text, 0, this.text.length()));
        // Example at 3x density: 41px of text, 9px padding and a 54px icon give a width of 104px.
        return (this.textWidth + this.padding) + this.iconSize;
    }
}
