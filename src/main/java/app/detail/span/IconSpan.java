/*
 * Draws a white-tinted icon in place of text as a ReadMoreTextView ellipsis span. The span's width
 * is the icon width plus a 2dp gap, with no text.
 */
package app.detail.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import com.dalrario.kwik.R;
import com.lsjwzh.widget.text.ReadMoreTextView;

public class IconSpan extends ReadMoreTextView.EllipsisSpan {
    public Drawable icon;
    public int iconPadding;
    public int iconSize;

    public IconSpan(int drawableId) {
        super("");
        this.icon = DrawableFactory.createTintedDrawable(drawableId, R.color.color_ffffff);
        this.iconPadding = DensityUtils.dpToPx(2.0f);
        this.iconSize = DensityUtils.dpToPx(18.0f);
        // The bounds are fixed once at 18dp square, so getBounds().height() in draw equals
        // iconSize.
        this.icon.setBounds(0, 0, this.iconSize, this.iconSize);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int originColor = paint.getColor();
        Paint.Style originStyle = paint.getStyle();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = ((y + y) + fm.descent) + fm.ascent;
        int top2 = (transY / 2) - (this.iconSize / 2);
        canvas.save();
        canvas.translate(this.iconPadding + x, top2);
        paint.setColor(originColor);
        paint.setStyle(originStyle);
        canvas.restore();
        // transY / 2 equals y + (ascent + descent) / 2, the vertical middle of the text, and
        // subtracting half the icon height centres the icon there. With y 40, ascent -30, descent
        // 8 and a 54px icon, transY is 58 and the icon top is 29 - 27 = 2.
        int bottom2 = (transY / 2) - (this.icon.getBounds().height() / 2);
        canvas.save();
        canvas.translate(this.iconPadding + x, bottom2);
        this.icon.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return this.iconPadding + this.iconSize;
    }
}
