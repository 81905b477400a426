/*
 * Draws the transformed content, then composites over it a layer holding the background with the
 * stroked text erased. The underlying content shows through the text-shaped holes.
 */
package essay.renderer;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import essay.renderer.base.TransformRenderer;

/**
 * erase
 */
public class ErasedTextEffect extends TransformRenderer {
  public static final PorterDuffXfermode eraseXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // saveLayer confines the erase to the background, leaving what super.draw already drew
    // untouched.
    final int checkPoint = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
    // 1. draw background
    drawBackground(canvas);
    // 2. erase the word
    getPaint().setXfermode(eraseXfermode);
    drawStrokedText(canvas);
    // 3. reset the Xfermode
    getPaint().setXfermode(null);
    canvas.restoreToCount(checkPoint);
  }

}
