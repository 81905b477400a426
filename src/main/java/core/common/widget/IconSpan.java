package core.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a drawable in place of the spanned text, at the size set by setSize (the drawable's own
 * size until then), centred on the line; an optional label is drawn over it.
 */
public class IconSpan extends ReplacementSpan {

  private final Drawable icon;
  private final String label;
  private int width;
  private int height;

  public IconSpan(Drawable icon, String label) {
    this.icon = icon;
    this.label = label;
    this.width = icon.getIntrinsicWidth();
    this.height = icon.getIntrinsicHeight();
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
    return width;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
      int bottom, Paint paint) {
    int iconTop = top + (bottom - top - height) / 2;
    icon.setBounds((int) x, iconTop, (int) x + width, iconTop + height);
    icon.draw(canvas);
    if (label != null) {
      float textWidth = paint.measureText(label);
      canvas.drawText(label, x + (width - textWidth) / 2, y, paint);
    }
  }
}
