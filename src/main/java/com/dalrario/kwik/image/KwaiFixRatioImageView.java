/*
 * Keeps the image view at a fixed width-to-height ratio: one side comes from normal measurement
 * and the other is derived from it. The anchor side and the ratio come from XML attributes.
 * Without attributes, the view anchors the width with a ratio of 1.
 */
package com.dalrario.kwik.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.dalrario.kwik.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class KwaiFixRatioImageView extends KwaiImageView {
   public boolean anchorWidth;
   public float widthToHeightRatio;

   public KwaiFixRatioImageView(Context context) {
      super(context);
      // The defaults are assigned after the superclass constructor returns, and readAttributes
      // then overrides them when attributes are present.
      this.anchorWidth = true;
      this.widthToHeightRatio = 1.0F;
      this.readAttributes(context, (AttributeSet)null);
   }

   public KwaiFixRatioImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.anchorWidth = true;
      this.widthToHeightRatio = 1.0F;
      this.readAttributes(context, attrs);
   }

   public KwaiFixRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.anchorWidth = true;
      this.widthToHeightRatio = 1.0F;
      this.readAttributes(context, attrs);
   }

   public KwaiFixRatioImageView(Context context, GenericDraweeHierarchy hierarchy) {
      super(context, hierarchy);
      this.anchorWidth = true;
      this.widthToHeightRatio = 1.0F;
      this.readAttributes(context, (AttributeSet)null);
   }

   private void readAttributes(Context context, AttributeSet attrs) {
      if (attrs != null) {
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KwaiFixRatioImageView);
         // An anchor value of 0, also the default, anchors the width; any other value anchors the
         // height.
         this.anchorWidth = array.getInt(R.styleable.KwaiFixRatioImageView_anchor, 0) == 0;
         this.widthToHeightRatio = array.getFloat(R.styleable.KwaiFixRatioImageView_widthToHeightRatio, 1.0F);
         array.recycle();
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // The first pass measures normally to find the anchor side; the second pass keeps the
      // anchor's original spec and fixes the other side exactly.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Derive the other dimension from the anchored one and the fixed ratio
      if (this.anchorWidth) {
         // Width 300 at ratio 1.5 gives height 200; the int cast truncates any fraction.
         heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)((float)this.getMeasuredWidth() / this.widthToHeightRatio), 1073741824);
      } else {
         // Height 200 at ratio 1.5 gives width 300.
         widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)((float)this.getMeasuredHeight() * this.widthToHeightRatio), 1073741824);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }
}
