/*
 * Draws a thin progress ring with a fixed STROKE_WIDTH stroke: a resource-colored progress arc,
 * plus a full background circle beneath it only at level 0. The arc follows the level as in
 * DeterminateDrawable, but its start angle depends on size. onBoundsChange fits the ring into the
 * top-left square of the bounds. setInset only invalidates, and the new inset applies at the next
 * bounds change.
 */
package ui.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;
import app.util.DensityUtils;

public final class RingProgressDrawable extends Drawable {
  public static final float STROKE_WIDTH = DensityUtils.dpToPx(1F);

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF oval = new RectF();

  public float sweep;
  public float startAngle;
  public float maxSweep;
  public float centerX;
  public float centerY;
  public float radius;
  public float strokeWidth = STROKE_WIDTH;
  /**
   * The default inset is the stroke width rounded up, so the stroke fits inside the square, e.g. a
   * 2.625 px stroke gives 3.
   */
  public int inset = (int) Math.ceil(strokeWidth);

  public int progressColor;
  public int backgroundColor;

  public RingProgressDrawable() {
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(strokeWidth);

    progressColor = ThemeProvider.getContext().getResources().getColor(R.color
        .color_ffffff_alpha_38);
    backgroundColor = ThemeProvider.getContext().getResources().getColor(R.color
        .color_ffffff_alpha_24);
  }

  public void setSweep(float sweep) {
    this.sweep = sweep;
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.save();
    canvas.rotate(-90f, centerX, centerY);
    // The track circle is drawn only at level 0; at any other level only the arc shows.
    if (getLevel() == 0) {
      paint.setColor(backgroundColor);
      canvas.drawCircle(centerX, centerY, radius, paint);
    }
    paint.setColor(progressColor);
    canvas.drawArc(oval, startAngle, sweep, false, paint);
    canvas.restore();
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    final int size = Math.min(bounds.width(), bounds.height());
    oval.set(bounds.left, bounds.top, bounds.left + size, bounds.top + size);
    oval.inset(inset, inset);
    centerX = oval.centerX();
    centerY = oval.centerY();
    radius = Math.min(oval.width(), oval.height()) / 2F;
    // Because the stroke is fixed, the angle shrinks as the ring grows: stroke 3 and radius 20
    // give 2 * toDegrees(3 / π * 2 / 20), about 10.94 degrees.
    startAngle = (float) Math.toDegrees((float) (strokeWidth / Math.PI * 2 / radius)) * 2f;
    maxSweep = 360 - startAngle;
  }

  @Override
  public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public boolean onLevelChange(int level) {
    setSweep(startAngle + (maxSweep - startAngle) * (level / (float) 10_000));
    return true;
  }

  public void setInset(int inset) {
    this.inset = inset;
    invalidateSelf();
  }
}
