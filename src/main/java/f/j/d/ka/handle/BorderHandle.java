/*
 * Draws a dashed white outline around the sticker's padded box. The whole box is its hit area,
 * while it keeps the base gesture callbacks.
 */
package f.j.d.ka.handle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import app.sticker.Sticker;
import app.util.DensityUtils;

public final class BorderHandle extends BaseStickerHandle {

  public static final int strokeWidth = HandleMetrics.BORDER_WIDTH;
  public static final int dashOn = DensityUtils.dpToPx(3);
  public static final int dashOff = DensityUtils.dpToPx(3);

  public RectF bounds = new RectF();
  public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public BorderHandle(Sticker sticker) {
    super(sticker);

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.WHITE);
    paint.setStrokeWidth(strokeWidth);
    DashPathEffect effect = new DashPathEffect(new float[] { dashOn, dashOff }, 0);
    paint.setPathEffect(effect);
  }

  @Override
  public void computeRect(RectF rect) {
    // Half the padded size around the center, in the same scale-divided frame that hitTest maps
    // touches into.
    float halfWidth = HandleMetrics.getTotalWidth(sticker) / 2.f;
    float halfHeight = HandleMetrics.getTotalHeight(sticker) / 2.f;

    rect.set(
        sticker.getCenterX() - halfWidth,
        sticker.getCenterY() - halfHeight,
        sticker.getCenterX() + halfWidth,
        sticker.getCenterY() + halfHeight
    );
  }

  @Override
  public void onDraw(Canvas canvas) {
    float width = HandleMetrics.getTotalWidth(sticker);
    float height = HandleMetrics.getTotalHeight(sticker);

    // The translate runs in incoming units and moves the origin to the box's top-left corner.
    // After the 1/scale step, a rect of width*scale by height*scale spans width by height in
    // incoming units again. Stroke width and dash lengths shrink by 1/scale, which offsets any
    // scale the incoming canvas carries.
    canvas.translate(-width / 2.f, -height / 2.f);
    canvas.scale(1 / sticker.getScale(), 1 / sticker.getScale());

    // 边框尺寸不受缩放影响
    bounds.set(0, 0, width * sticker.getScale(), height * sticker.getScale());
    canvas.drawRect(bounds, paint);
  }
}
