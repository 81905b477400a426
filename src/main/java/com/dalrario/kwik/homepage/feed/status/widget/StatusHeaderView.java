/*
 * Draws a ring around its image, after the image itself: a full circle in unselectedColor when the
 * view is not selected, and four separate arcs in selectedColor when it is. The paint is created
 * lazily on the first draw and reused afterwards; only its color changes between states. The
 * geometry is recomputed from the current size on every draw, so the ring follows resizes.
 */
package com.dalrario.kwik.homepage.feed.status.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.image.KwaiImageView;

import app.util.DensityUtils;
import app.common.ResourceUtils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class StatusHeaderView extends KwaiImageView {
   public static final int unselectedColor = ResourceUtils.getColorValue(R.color.color_000000_alpha_24);
   public static final int selectedColor = ResourceUtils.getColorValue(R.color.color_2ACD7B);
   public static final float strokeWidth = DensityUtils.dpToPx(1.5F);
   public RectF ringBounds = new RectF();
   public Paint ringPaint;

   public StatusHeaderView(Context context) {
      super(context);
   }

   public StatusHeaderView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public StatusHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public StatusHeaderView(Context context, GenericDraweeHierarchy hierarchy) {
      super(context, hierarchy);
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // Built on the first draw rather than in the constructors, so every constructor path gets
      // the same paint.
      if (this.ringPaint == null) {
         this.ringPaint = new Paint();
         this.ringPaint.setAntiAlias(true);
         this.ringPaint.setDither(true);
         this.ringPaint.setStrokeCap(Paint.Cap.ROUND);
         this.ringPaint.setStrokeWidth(strokeWidth);
         this.ringPaint.setStyle(Paint.Style.STROKE);
      }

      int width = this.getWidth();
      int height = this.getHeight();
      float centerX = (float)width / 2.0F;
      float centerY = (float)height / 2.0F;
      // A stroke is centred on its path, so the radius is pulled in by half the stroke width to
      // keep the ring inside the view; for example, a 100 px square with a 3 px stroke gives a
      // radius of 48.5.
      float radius = (float)Math.min(width, height) / 2.0F - strokeWidth / 2.0F;
      if (this.isSelected()) {
         this.ringPaint.setColor(selectedColor);
         this.ringBounds.set(0.0F, 0.0F, (float)width, (float)height);
         // The same half-stroke inset keeps the arcs from being clipped at the view's edges.
         this.ringBounds.inset(strokeWidth / 2.0F, strokeWidth / 2.0F);

         // Four separated arcs form a segmented ring
         for(int i = 0; i < 4; ++i) {
            // Each arc starts 4 degrees into its quarter and sweeps 82 degrees, covering 4–86,
            // 94–176, 184–266 and 274–356, which leaves an 8-degree gap between neighbours.
            canvas.drawArc(this.ringBounds, (float)(i * 90 + 4), 82.0F, false, this.ringPaint);
         }
      } else {
         this.ringPaint.setColor(unselectedColor);
         canvas.drawCircle(centerX, centerY, radius, this.ringPaint);
      }

   }
}
