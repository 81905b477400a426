/*
 * Before the children draw, paints a transparent circle with a shadow layer at the centre of each
 * visible child. Only the blurred shadow shows, and the children cover the rest.
 */
package com.dalrario.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame that draws a soft round shadow under each visible child.
 */
public class ShadowLayout extends FrameLayout {
  private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public ShadowLayout(Context context) {
    this(context, null);
  }

  public ShadowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setWillNotDraw(false);
    // Software rendering lets the shadow layer show on circles on platform versions whose hardware
    // renderer draws shadow layers only for text.
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    float density = getResources().getDisplayMetrics().density;
    shadowPaint.setColor(Color.TRANSPARENT);
    // A 6 dp blur moved 2 dp down, in black at alpha 60 of 255.
    shadowPaint.setShadowLayer(6 * density, 0, 2 * density, Color.argb(60, 0, 0, 0));
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == VISIBLE) {
        // The radius is half the child's shorter side, so the shadow matches a circle drawn inside
        // the child.
        float radius = Math.min(child.getWidth(), child.getHeight()) / 2f;
        canvas.drawCircle((child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f, radius, shadowPaint);
      }
    }
    super.dispatchDraw(canvas);
  }
}
