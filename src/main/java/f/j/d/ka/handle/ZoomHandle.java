/*
 * Rotates and scales the sticker as the bottom-right icon is dragged. onDown records the touch's
 * angle and distance from the sticker center. Each onScroll applies the change since the previous
 * event and then makes the new position the baseline. The sticker therefore turns with the finger
 * around its center and grows or shrinks with the finger's distance from it.
 */
package f.j.d.ka.handle;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;

import app.common.ResourceUtils;
import app.sticker.Sticker;
import app.ui.drawable.DrawableFactory;
import app.util.BitmapUtils;
import com.dalrario.kwik.sticker.R;

public final class ZoomHandle extends BaseStickerHandle {

  public Drawable icon;
  /**
   * Baseline for the next onScroll; startAngle is in degrees within [0, 360).
   */
  public float touchX;
  public float touchY;
  public float startDistance;
  public float startAngle;

  public ZoomHandle(Sticker sticker) {
    super(sticker);

    Drawable background = DrawableFactory.createOvalFromRes(R.color.color_ff6000);
    BitmapDrawable drawable = BitmapUtils.resize(
        (BitmapDrawable) ResourceUtils.getDrawableRes(R.drawable.ic_poster_zoom),
        ICON_SIZE
    );

    icon = new LayerDrawable(new Drawable[] { background, drawable });
    icon.setBounds(0, 0, HANDLE_SIZE, HANDLE_SIZE);
  }

  @Override
  public void computeRect(RectF rect) {
    float halfWidth = HandleMetrics.getTotalWidth(sticker) / 2.f;
    float halfHeight = HandleMetrics.getTotalHeight(sticker) / 2.f;
    float halfHandle = HANDLE_SIZE / 2.f / sticker.getScale();

    rect.set(
        sticker.getCenterX() + halfWidth - halfHandle,
        sticker.getCenterY() + halfHeight - halfHandle,
        sticker.getCenterX() + halfWidth + halfHandle,
        sticker.getCenterY() + halfHeight + halfHandle
    );
  }

  @Override
  public void onDraw(Canvas canvas) {
    float halfWidth = HandleMetrics.getTotalWidth(sticker) / 2.f;
    float halfHeight = HandleMetrics.getTotalHeight(sticker) / 2.f;
    float halfHandle = HANDLE_SIZE / 2.f;

    canvas.translate(halfWidth - halfHandle, halfHeight - halfHandle);
    canvas.scale(1 / sticker.getScale(), 1 / sticker.getScale(), halfHandle, halfHandle);
    canvas.rotate(-sticker.getRotation(), halfHandle, halfHandle);
    icon.draw(canvas);
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // The listener hears onZoomStart before the baseline is taken, and the down is consumed even
    // without a listener.
    if (sticker.getListener() != null) {
      sticker.getListener().onZoomStart();
    }

    this.touchX = e.getX();
    this.touchY = e.getY();

    double deg = Math.toDegrees(Math.atan2(touchY - sticker.getCenterY(), touchX - sticker.getCenterX()));
    // atan2 gives -180 to 180 degrees; adding 360 and taking the remainder folds it into [0, 360),
    // so -90 becomes 270.
    this.startAngle = (float) ((deg + 360) % 360);
    this.startDistance = (float) Math.hypot(touchX - sticker.getCenterX(), touchY - sticker.getCenterY());
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    final float x = e2.getX();
    final float y = e2.getY();

    // 计算角度
    double deg = Math.toDegrees(Math.atan2(y - sticker.getCenterY(), x - sticker.getCenterX()));
    float angle =  (float) ((deg + 360) % 360);
    // Across the 0/360 seam the delta jumps: 359 to 1 gives -358, the same turn as +2 modulo 360.
    float deltaAngle = angle - this.startAngle;
    sticker.setRotation(sticker.getRotation() + deltaAngle);

    // 计算缩放
    float distance = (float) Math.hypot(x - sticker.getCenterX(), y - sticker.getCenterY());
    // Guards a zero start distance, when the down landed exactly on the center. Otherwise, moving
    // from 100 to 150 pixels multiplies the scale by 1.5.
    float ratio = startDistance > 0 ? (distance / startDistance) : 1;
    sticker.setScale(sticker.getScale() * ratio);

    // Storing the new values makes each scroll incremental; without this, every move would reapply
    // the whole change since the down.
    touchX = x;
    touchY = y;
    startDistance = distance;
    startAngle = angle;

    return true;
  }
}
