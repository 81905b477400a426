/*
 * Draws the background in an offscreen layer and lets the superclass's text, painted with DST_OUT,
 * cut its shape out, leaving text-shaped holes over the whole 0 to 1 progress range.
 */
package essay.renderer;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class EraseBaseEffect extends TyperTextRenderer {
  public static final PorterDuffXfermode eraseXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

  @Override
  public void draw(Canvas canvas) {
    final int checkPoint = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
    // 1. draw background
    drawBackground(canvas);
    // 2. erase what the superclass draws
    getPaint().setXfermode(eraseXfermode);
    super.draw(canvas);
    // The mode is reset before restoring so the shared paint does not keep erasing in later draws.
    getPaint().setXfermode(null);
    canvas.restoreToCount(checkPoint);
  }

  @Override
  public float getEndProgress() {
    return 1;
  }

  @Override
  public float getStartProgress() {
    return 0;
  }
}
