/*
 * Reveals the text with a gradient shader that sweeps diagonally across the view while progress
 * runs from getGradientStart to getGradientEnd. After the end, the text is drawn with the shader
 * left where it last stopped; before the start, no text is drawn.
 */
package essay.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;

import essay.renderer.base.TransformRenderer;

public final class GradientSweepEffect extends TransformRenderer {
  public final Matrix matrix = new Matrix();
  public LinearGradient gradient;
  public float offsetStartX, offsetStartY;
  public float gradientWidth, gradientHeight;
  public int gradientColor;

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    ensureGradient();
    if (getProgress() >= getGradientStart() && getProgress() <= getGradientEnd()) {
      updateShader();
      drawStrokedText(canvas);
    } else if (getProgress() > getGradientEnd()) {
      drawStrokedText(canvas);
    }
  }

  public final void updateShader() {
    float duration = getGradientEnd() - getGradientStart();
    float fraction = Math.min(Math.max((getProgress() - getGradientStart()) / duration, 0f), 1f);

    float transX = offsetStartX + (gradientWidth - offsetStartX) * fraction;
    float transY = offsetStartY + (gradientHeight - offsetStartY) * fraction;

    matrix.reset();
    // The rotation is the negative angle of the view's diagonal. The translation moves linearly
    // from minus half the size to the full size: width 200, height 100 and fraction 0.5 give 50
    // and 25.
    matrix.setRotate(- (float) Math.toDegrees(Math.atan2(getViewHeight(), getViewWidth())));
    matrix.postTranslate(transX, transY);
    gradient.setLocalMatrix(matrix);
  }

  public final void ensureGradient() {
    // The gradient is rebuilt whenever the text colour changes. It runs from that colour to 0,
    // which is fully transparent, over half the view width along y.
    if (gradient == null || gradientColor != getView().getCurrentTextColor()) {
      gradientColor = getView().getCurrentTextColor();
      gradient = new LinearGradient(0, 0, 0, getViewWidth() / 2f,
          gradientColor, 0, Shader.TileMode.CLAMP);
      gradient.setLocalMatrix(matrix);
      getPaint().setShader(gradient);
    }
  }

  @Override
  public void onMeasure(int width, int height) {
    super.onMeasure(width, height);
    offsetStartX = - width / 2f;
    gradientWidth = width;
    offsetStartY = - height / 2f;
    gradientHeight = height;
  }

  public float getGradientEnd() {
    return 0.5f;
  }

  public float getGradientStart() {
    return 0f;
  }
}
