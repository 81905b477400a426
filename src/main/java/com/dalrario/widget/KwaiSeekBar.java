/*
 * Draws the formatted progress text centred above the thumb, after the normal seek bar drawing.
 * Nothing extra is drawn until a formatter is set, and setting one redraws at once.
 */
package com.dalrario.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A seek bar that can write its progress, as a formatter turns it into text, above the thumb. */
public class KwaiSeekBar extends AppCompatSeekBar {

  public interface ProgressTextFormatter {
    String format(int progress);
  }

  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private ProgressTextFormatter formatter;

  public KwaiSeekBar(Context context) {
    this(context, null);
  }

  public KwaiSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
        context.getResources().getDisplayMetrics()));
  }

  public void setProgressTextFormatter(ProgressTextFormatter formatter) {
    this.formatter = formatter;
    invalidate();
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (formatter == null || getThumb() == null) {
      return;
    }
    Rect thumb = getThumb().getBounds();
    // AbsSeekBar draws the thumb on a canvas shifted by the left padding minus the thumb offset,
    // so adding that shift gives the thumb's centre in view coordinates.
    float x = getPaddingLeft() - getThumbOffset() + thumb.centerX();
    // Putting the baseline one descent above the thumb's top makes the text end just above the
    // thumb.
    float y = getPaddingTop() + thumb.top - textPaint.descent();
    // The max keeps the top of the text inside the view: with an ascent of -30 and y at 10, the
    // baseline moves down to 30.
    canvas.drawText(formatter.format(getProgress()), x, Math.max(-textPaint.ascent(), y), textPaint);
  }
}
