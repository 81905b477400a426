/*
 * Base for the controls drawn around a selected sticker. Subclasses supply a hit rectangle and
 * their drawing. This class wraps each draw in a canvas save and restore. It tests a touch by
 * mapping the canvas point into the sticker's unrotated, unscaled frame and checking it against
 * that rectangle. Gesture callbacks do nothing by default, and the boolean ones return false.
 */
package f.j.d.ka.handle;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.gesture.GestureDetector2;
import app.sticker.Sticker;
import app.util.DensityUtils;

public abstract class BaseStickerHandle implements GestureDetector2.OnGestureListener {

  public static final int ICON_SIZE = DensityUtils.dpToPx(8);
  public static final int HANDLE_SIZE = HandleMetrics.HANDLE_SIZE;

  public final Sticker sticker;

  /**
   * Scratch objects overwritten on each hitTest; point holds the output of mapPoint, in the frame
   * set by the last updateMatrix.
   */
  public final RectF rect = new RectF();
  public final Matrix matrix = new Matrix();
  public final float[] point = new float[2];

  public BaseStickerHandle(Sticker sticker) {
    this.sticker = sticker;
  }

  public void draw(Canvas canvas) {
    if (!sticker.isVisible()) {
      return;
    }
    // Save and restore keep each handle's translate, scale and rotate from leaking into the next
    // handle's draw.
    canvas.save();
    onDraw(canvas);
    canvas.restore();
  }

  /**
   * 指定一个画布上的坐标点，如果这个点在这个控件内部，返回true
   */
  public boolean hitTest(float x, float y) {
    // The matrix must be rebuilt before mapping. Example: center (200,200), scale 2 and rotation
    // 90 map (200,260) to (230,200), because the 60 px offset halves to 30 and is then turned by
    // -90 degrees.
    updateMatrix();
    mapPoint(x, y);

    computeRect(rect);
    return rect.contains(point[0], point[1]);
  }

  /**
   * 计算控件绘制区域
   */
  public abstract void computeRect(RectF rect);

  /**
   * 绘制控件本身
   */
  public abstract void onDraw(Canvas canvas);

  public final void mapPoint(float x, float y) {
    this.point[0] = x;
    this.point[1] = y;
    matrix.mapPoints(this.point);
  }

  /**
   * setScale replaces the reset matrix and postRotate runs after it, so offsets from the center
   * are divided by scale and then turned back by the rotation; both pivot on the center, so the
   * center maps to itself.
   */
  public final void updateMatrix() {
    matrix.reset();
    // 图标归一化，不受贴图缩放影响
    matrix.setScale(1 / sticker.getScale(), 1 / sticker.getScale(), sticker.getCenterX(), sticker.getCenterY());
    // 图标和外框同步旋转
    matrix.postRotate(-sticker.getRotation(), sticker.getCenterX(), sticker.getCenterY());
  }

  /**
   * Returning false leaves the event unconsumed unless a subclass overrides it.
   */
  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public void onLongPress(MotionEvent e) {
  }

  @Override
  public void onActionDown(MotionEvent event) {

  }

  @Override
  public void onActionMove(MotionEvent event) {

  }

  @Override
  public void onActionUp(MotionEvent event) {

  }

  @Override
  public void onActionCancel(MotionEvent event) {

  }
}
