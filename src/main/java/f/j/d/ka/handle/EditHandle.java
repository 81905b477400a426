/*
 * Draws an edit icon centered on the top-right corner of the padded box and reports a press to the
 * listener's onEdit. When the sticker is not editable it neither draws nor accepts hits.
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

public final class EditHandle extends BaseStickerHandle {

  public Drawable icon;

  public EditHandle(Sticker sticker) {
    super(sticker);

    Drawable background = DrawableFactory.createOvalFromRes(R.color.color_ff6000);
    BitmapDrawable drawable = BitmapUtils.resize(
        (BitmapDrawable) ResourceUtils.getDrawableRes(R.drawable.ic_poster_edit),
        ICON_SIZE
    );

    icon = new LayerDrawable(new Drawable[] { background, drawable });
    icon.setBounds(0, 0, HANDLE_SIZE, HANDLE_SIZE);
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // The down is consumed whether or not a listener is set.
    if (sticker.getListener() != null) {
      sticker.getListener().onEdit(sticker);
    }
    return true;
  }

  @Override
  public void computeRect(RectF rect) {
    float halfWidth = HandleMetrics.getTotalWidth(sticker) / 2.f;
    float halfHeight = HandleMetrics.getTotalHeight(sticker) / 2.f;
    float halfHandle = HANDLE_SIZE / 2.f / sticker.getScale();
    // Top-right square: x is centered on the right edge of the padded box and y on the top edge,
    // each extended by the zoom-independent half handle.
    rect.set(
        sticker.getCenterX() + halfWidth - halfHandle,
        sticker.getCenterY() - halfHeight - halfHandle,
        sticker.getCenterX() + halfWidth + halfHandle,
        sticker.getCenterY() - halfHeight + halfHandle
    );
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Skipping only the draw would leave an invisible target, so hitTest repeats this check.
    if (!sticker.isEditable()) {
      return;
    }

    float halfWidth = HandleMetrics.getTotalWidth(sticker) / 2.f;
    float halfHeight = HandleMetrics.getTotalHeight(sticker) / 2.f;
    float halfHandle = HANDLE_SIZE / 2.f;

    // A positive halfWidth moves to the right corner. The scale and rotate then pivot on the icon
    // center, so the icon sits on that corner unscaled and upright.
    canvas.translate(halfWidth - halfHandle, -halfHeight - halfHandle);
    canvas.scale(1 / sticker.getScale(), 1 / sticker.getScale(), halfHandle, halfHandle);
    canvas.rotate(-sticker.getRotation(), halfHandle, halfHandle);
    icon.draw(canvas);
  }

  @Override
  public boolean hitTest(float x, float y) {
    // When the sticker is not editable, the base mapping never runs, and point and rect keep their
    // previous contents.
    return sticker.isEditable() && super.hitTest(x, y);
  }
}
