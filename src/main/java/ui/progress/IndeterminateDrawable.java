/*
 * Draws a spinning ring for open-ended progress: an arc with a small gap, painted with a
 * SweepGradient from transparent to the full color, turned about its center by rotation. start()
 * replaces any running animator with an ObjectAnimator that drives ROTATE from 0 to 360 every 600
 * ms, repeating forever at constant speed. Each setRotation invalidates for a redraw. The stroke,
 * arc box and shader are built only in onBoundsChange from color and inset, so both must be set
 * before bounds are assigned. A later setColor only invalidates, and the shader keeps the old
 * color until the next bounds change.
 */
package ui.progress;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.LinearInterpolator;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;

public final class IndeterminateDrawable extends Drawable implements Animatable {
  /**
   * Connects ObjectAnimator to setRotation and getRotation through RotateProperty.
   */
  public static final Property<IndeterminateDrawable, Float> ROTATE =
      new RotateProperty("rotate");

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF arcBounds = new RectF();

  public float rotation;
  public float gapAngle;
  public float centerX;
  public float centerY;
  public ValueAnimator animator;
  public int color;
  public int inset;

  public IndeterminateDrawable() {
    paint.setStyle(Paint.Style.STROKE);
    try {
      paint.setStrokeCap(Paint.Cap.ROUND);
    } catch (Exception e) {
      e.printStackTrace();
    }
    color = ThemeProvider.getContext().getResources().getColor(R.color.color_ffffff);
  }

  public void setColor(int color) {
    this.color = color;
    invalidateSelf();
  }

  public void setInset(int inset) {
    this.inset = inset;
  }

  @Override
  public void draw(Canvas canvas) {
    canvas.save();

    canvas.rotate(rotation, centerX, centerY);
    // The arc starts at twice gapAngle and runs to 360, leaving a gap of 2 * gapAngle, about 12
    // degrees, which the round caps partly cover.
    canvas.drawArc(arcBounds, gapAngle * 2, 360 - gapAngle * 2, false, paint);

    canvas.restore();
  }

  @Override
  public boolean isRunning() {
    return animator != null && animator.isRunning();
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);

    Rect newBounds = new Rect(bounds.left + inset, bounds.top + inset, bounds.right - inset,
        bounds.bottom - inset);

    // Center, radius and stroke come from the full bounds, while only arcBounds uses the inset
    // box. For example, 100x100 with inset 10 gives radius 50, a stroke of about 8.33, and an
    // 80-pixel box shrunk about 4.17 per side.
    centerX = bounds.centerX();
    centerY = bounds.centerY();
    final float radius = Math.min(bounds.width(), bounds.height()) / 2f;
    final float strokeWidth = radius / 6F;

    arcBounds.set(newBounds);
    arcBounds.inset(strokeWidth / 2, strokeWidth / 2);

    paint.setStrokeWidth(strokeWidth);
    // With stroke = radius / 6 this is toDegrees(1 / (3π)), about 6.08 degrees at any size.
    gapAngle = (float) Math.toDegrees((float) (strokeWidth / Math.PI * 2 / radius));

    // The gradient's middle stop has half the color's alpha, e.g. 255 becomes 127.
    final int transparentColor = Color.argb(Color.alpha(color) / 2, Color.red(color),
        Color.green(color), Color.blue(color));

    final Shader shader =
        new SweepGradient(centerX, centerY, new int[]{0, transparentColor, color}, null);

    final Matrix matrix = new Matrix();
    // Rotating the shader by gapAngle puts the transparent start inside the gap, so the arc fades
    // in from near transparent at its start to the full color at its end.
    matrix.postRotate(gapAngle, centerX, centerY);
    shader.setLocalMatrix(matrix);
    paint.setShader(shader);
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
  public void start() {
    // Stopping first means only one animator runs at a time.
    stop();

    animator = ObjectAnimator.ofFloat(this, ROTATE, 0f, 360f);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(600);
    animator.start();
  }

  @Override
  public void stop() {
    if (animator != null) {
      animator.removeAllUpdateListeners();
      // end() finishes the current animation, and clearing the field makes isRunning false.
      animator.end();
      animator = null;
    }
  }

  public float getRotation() {
    return rotation;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
    invalidateSelf();
  }
}
