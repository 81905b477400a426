/*
 * Draws a filled circle under the typed text, centred horizontally and touching the top edge.
 * Below progress 0.85 the circle grows in; from 0.85 on it shrinks and the text is no longer
 * drawn. At exactly 0.85, the full circle and the text both appear.
 */
package essay.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import mv.essay.template.Interpolators;
import app.common.ResourceUtils;
import com.dalrario.kwik.briledex.R;

public class CircleWipeEffect extends TyperTextRenderer {
  public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  {
    circlePaint.setStyle(Paint.Style.FILL);
    circlePaint.setColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_87));
  }

  @Override public float getStartProgress() {
    return 0.1f;
  }

  @Override public float getEndProgress() {
    return 0.65f;
  }

  @Override public void draw(Canvas canvas) {
    if (getProgress() >= 0 && getProgress() < 0.85f) {
      drawCircleIn(canvas);
    } else {
      drawCircleOut(canvas);
    }
    if (getProgress() <= 0.85f) {
      super.draw(canvas);
    }
  }

  public final void drawCircleIn(Canvas canvas) {
    int radius = Math.min(getViewWidth(), getViewHeight()) / 2;
    float duration = 0.15f;
    // Growth spans the first 0.15 of progress: at 0.075 the fraction is 0.5, and from 0.15 on the
    // radius stays at half the smaller view side.
    float fraction = Math.max(Math.min((getProgress() - 0) / duration, 1f), 0);
    float translation = Interpolators.ACCELERATE_DECELERATE.getInterpolation(fraction);
    float scaledRadius = radius * translation;

    canvas.drawCircle(
        getViewWidth() / 2,
        scaledRadius,
        scaledRadius,
        circlePaint
    );
  }

  public final void drawCircleOut(Canvas canvas) {
    int radius = Math.min(getViewWidth(), getViewHeight()) / 2;
    float duration = 1f - 0.85f;
    // Shrinking runs over the last 0.15 of progress: at 0.925 the fraction is 0.5, and it reaches
    // 0 at progress 1.
    float fraction = Math.max(Math.min((1 - getProgress()) / duration, 1f), 0);
    float translation = Interpolators.ACCELERATE_DECELERATE.getInterpolation(fraction);
    float scaledRadius = radius * translation;

    canvas.drawCircle(
        getViewWidth() / 2,
        scaledRadius,
        scaledRadius,
        circlePaint
    );
  }
}
