/*
 * Draws the background and then the stroked text on top of whatever the transform renderer drew.
 */
package essay.renderer;

import android.graphics.Canvas;

import essay.renderer.base.TransformRenderer;

/**
 * 叠加文字
 */
public class StackedDrawEffect extends TransformRenderer {

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    drawBackground(canvas);  // draw 背景
    canvas.save();
    drawStrokedText(canvas); // draw 文字
    canvas.restore();
  }

}
