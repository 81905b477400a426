/*
 * Draws a round progress ring: a full-circle track in ColorUtils.withAlpha(0.12F, Color.WHITE)
 * under a white round-capped arc whose length follows the Drawable level. onBoundsChange computes
 * the stroke, oval and angles, so bounds must be set before level changes give a correct sweep.
 * The canvas turns -90 degrees so the arc starts near the top and grows clockwise.
 */
package ui.progress;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.util.ColorUtils;

public final class DeterminateDrawable extends Drawable {
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF oval = new RectF();

  public float sweep;
  public float startAngle;
  public float maxSweep;

  public DeterminateDrawable() {
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(Color.WHITE);
  }

  public void setSweep(float sweep) {
    this.sweep = sweep;
    invalidateSelf();
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.save();
    canvas.rotate(-90f, getBounds().centerX(), getBounds().centerY());
    paint.setColor(ColorUtils.withAlpha(0.12F, Color.WHITE));
    canvas.drawArc(oval, 0, 360f, false, paint);
    paint.setColor(Color.WHITE);
    canvas.drawArc(oval, startAngle, sweep, false, paint);
    canvas.restore();
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    final float radius = Math.min(bounds.width(), bounds.height()) / 2f;
    // The stroke is a sixth of the radius, and the oval is inset by half of it to keep the stroke
    // inside the bounds, e.g. 120x120 gives radius 60, stroke 10 and a 110x110 oval.
    final float strokeWidth = radius / 6F;

    oval.set(bounds);
    oval.inset(strokeWidth / 2, strokeWidth / 2);
    paint.setStrokeWidth(strokeWidth);
    // With stroke = radius / 6 this is 2 * toDegrees(1 / (3π)), about 12.16 degrees at any size,
    // and maxSweep is about 347.84.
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
    // Maps level 0..10000 from startAngle to maxSweep: level 5000 gives 12.16 + 335.68 * 0.5,
    // about 180 degrees, and level 10000 ends the arc at 360.
    setSweep(startAngle + (maxSweep - startAngle) * (level / (float) 10_000));
    return true;
  }
}
