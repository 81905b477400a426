/*
 * Draws a circular progress ring in place of the stock ProgressBar look. It paints a full
 * background circle in one color, then a clockwise arc from the top whose sweep follows
 * getProgress()/getMax(). onSizeChanged fits a square bounding rect centred in the view and insets
 * it by half the stroke so the ring is not clipped. One Paint is shared, and its color is switched
 * between the two drawArc calls.
 */
package com.dalrario.kwik.filter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalrario.kwik.filter.R;

import app.common.ResourceUtils;
import app.util.DensityUtils;

public class FilterDownloadProgressBar extends ProgressBar {

  public final Paint paint;
  public final RectF arcBounds;

  /**
   * Kept in pixels; setProgressArcWidth uses the old value to compute how far to move the bounds.
   */
  public float strokeWidth;
  public float centerX;
  public float centerY;
  public float arcRadius;

  public int progressArcColor;
  public int progressArcBackgroundColor;

  public FilterDownloadProgressBar(Context context) {
    this(context, null);
  }

  public FilterDownloadProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    arcBounds = new RectF();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    initPaint();
  }

  public final void initPaint() {
    // The default stroke is converted from dp, so the ring's thickness stays the same on any
    // screen density.
    strokeWidth = DensityUtils.dpToPx(2.5F);
    progressArcColor = ResourceUtils.getColorValue(R.color.color_ffffff);
    progressArcBackgroundColor = ResourceUtils.getColorValue(R.color.color_000000_alpha_54);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
  }

  @Override
  public synchronized void onDraw(Canvas canvas) {
    drawProgressArc(canvas);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);

    // Integer division runs before the float conversion, so an odd width such as 101 gives a
    // centre of 50.
    centerX = w / 2;
    centerY = h / 2;

    // The radius is the half of the shorter side. A 100x60 view gives radius 30 and bounds 20..80
    // across by 0..60 down.
    arcRadius = Math.min(centerX, centerY);

    arcBounds.top = (centerY - arcRadius);
    arcBounds.bottom = (centerY + arcRadius);
    arcBounds.left = (centerX - arcRadius);
    arcBounds.right = (centerX + arcRadius);

    // Strokes straddle their path, so pulling each edge in by half the width keeps the outer edge
    // of the ring inside the view.
    arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f);
  }

  public void setProgressArcBackgroundColor(
      int progressArcBackgroundColor) {
    this.progressArcBackgroundColor = progressArcBackgroundColor;
    invalidate();
  }

  public void setProgressArcColor(int progressArcColor) {
    this.progressArcColor = progressArcColor;
    invalidate();
  }

  public void setProgressArcWidth(float progressArcWidth) {
    // Shifts the existing bounds by the change in half-width instead of recomputing them, so it
    // depends on onSizeChanged having run. For example, going from 4px to 10px insets each side by
    // another 3px.
    float insetDelta = (progressArcWidth - strokeWidth) / 2f;
    strokeWidth = progressArcWidth;
    paint.setStrokeWidth(strokeWidth);
    arcBounds.inset(insetDelta, insetDelta);
    invalidate();
  }

  public final void drawProgressArc(Canvas canvas) {
    paint.setColor(progressArcBackgroundColor);
    canvas.drawArc(arcBounds, 0, 360, false, paint);

    paint.setColor(progressArcColor);
    // The sweep starts at -90 degrees (the top) and covers progress/max of a full turn. For
    // example, progress 25 of max 100 sweeps 90 degrees.
    canvas.drawArc(arcBounds, -90, (getProgress() * 360.0f) / (float) getMax(), false, paint);
  }
}
