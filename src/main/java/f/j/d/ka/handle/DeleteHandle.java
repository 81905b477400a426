/*
 * Draws a round delete icon centered on the top-left corner of the sticker's padded box. A press
 * on it asks the sticker's listener to delete the sticker.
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

public final class DeleteHandle extends BaseStickerHandle {

  public Drawable icon;

  public DeleteHandle(Sticker sticker) {
    super(sticker);

    Drawable background = DrawableFactory.createOvalFromRes(R.color.color_ff6000);
    BitmapDrawable drawable = BitmapUtils.resize(
        (BitmapDrawable) ResourceUtils.getDrawableRes(R.drawable.ic_poster_delete),
        ICON_SIZE
    );
    icon = new LayerDrawable(new Drawable[] { background, drawable });
    // Gives the layered oval and glyph a HANDLE_SIZE square in onDraw's local units, before that
    // method's scaling.
    icon.setBounds(0, 0, HANDLE_SIZE, HANDLE_SIZE);
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // Returns true even with no listener, so the down is consumed either way.
    if (sticker.getListener() != null) {
      sticker.getListener().onDelete(sticker);
    }
    return true;
  }

  @Override
  public void computeRect(RectF rect) {
    float halfWidth = HandleMetrics.getTotalWidth(sticker) / 2.f;
    float halfHeight = HandleMetrics.getTotalHeight(sticker) / 2.f;
    // Dividing by scale matches the base hit matrix, which shrinks canvas offsets by the same
    // factor, so the target spans HANDLE_SIZE canvas pixels at any zoom. For example, at scale 2
    // its half size is HANDLE_SIZE/4 in these units.
    float halfHandle = HANDLE_SIZE / 2.f / sticker.getScale();
    rect.set(
        sticker.getCenterX() - halfWidth - halfHandle,
        sticker.getCenterY() - halfHeight - halfHandle,
        sticker.getCenterX() - halfWidth + halfHandle,
        sticker.getCenterY() - halfHeight + halfHandle
    );
  }

  @Override
  public void onDraw(Canvas canvas) {
    float halfWidth = HandleMetrics.getTotalWidth(sticker) / 2.f;
    float halfHeight = HandleMetrics.getTotalHeight(sticker) / 2.f;
    float halfHandle = HANDLE_SIZE / 2.f;

    // Places the icon so its center lands on the box's top-left corner. It then shrinks the icon
    // by 1/scale and undoes the sticker rotation about that center, keeping it upright at its
    // constructed size.
    canvas.translate(-halfWidth - halfHandle, -halfHeight - halfHandle);
    canvas.scale(1 / sticker.getScale(), 1 / sticker.getScale(), halfHandle, halfHandle);
    canvas.rotate(-sticker.getRotation(), halfHandle, halfHandle);
    icon.draw(canvas);
  }
}
