/*
 * Shows only a sub-rectangle of the loaded image, given as fractions of its width and height, and
 * can size itself to that region's aspect ratio. setCropInfo stores the region, recomputes the
 * ratio and installs a scale type that maps the region onto the view. A controller listener
 * registered at construction receives load results, and the static setImageInfo stores the loaded
 * image's info so updateAspectRatio can use its pixel size.
 */
package com.dalrario.kwik.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.image.CropImageLoadListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;

public class CropImageView extends KwaiImageView {
   /**
    * When false, onMeasure and updateAspectRatio leave sizing to the superclass.
    */
   public boolean enforceAspectRatio;
   public ImageInfo imageInfo;
   /**
    * Fractions of the image in the range 0 to 1; the default covers the whole image.
    */
   public RectF cropRect = new RectF(0.0F, 0.0F, 1.0F, 1.0F);
   public com.facebook.drawee.controller.ControllerListener<ImageInfo> controllerListener = new CropImageLoadListener(this);

   public CropImageView(Context context) {
      this(context, (AttributeSet)null);
   }

   public CropImageView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.getControllerBuilder().setControllerListener(this.controllerListener);
   }

   public static ImageInfo setImageInfo(CropImageView view, ImageInfo info) {
      view.imageInfo = info;
      return info;
   }

   public void updateAspectRatio() {
      if (this.enforceAspectRatio && null != this.imageInfo) {
         // The aspect ratio of the cropped pixels; for example, a 1000x500 image cropped to 0.5 of
         // its width and the full height gives 500/500 = 1.
         this.setAspectRatio((float)this.imageInfo.getWidth() * this.cropRect.width() / ((float)this.imageInfo.getHeight() * this.cropRect.height()));
      }

   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      float aspectRatio = this.getAspectRatio();
      if (!(this.enforceAspectRatio && aspectRatio > 0.0F)) {
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         return;
      }

      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      // An unspecified height gives no bound, so the height follows from the width.
      float ratio = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0.0F : (float)width / (float)height;
      // A box wider than the target shrinks its width to fit the height; a narrower one shrinks
      // its height to fit the width.
      if (ratio > aspectRatio) {
         width = (int)((float)height * aspectRatio);
      } else if (ratio < aspectRatio) {
         height = (int)((float)width / aspectRatio);
      }

      // 1073741824 equals MeasureSpec.EXACTLY, so the superclass gets both adjusted sizes as fixed
      // values.
      super.onMeasure(MeasureSpec.makeMeasureSpec(width, 1073741824), MeasureSpec.makeMeasureSpec(height, 1073741824));
   }

   public void setCropInfo(RectF crop) {
      if (null == crop) {
         this.cropRect.set(0.0F, 0.0F, 1.0F, 1.0F);
      } else {
         this.cropRect.set(crop);
      }

      this.updateAspectRatio();
      // The new scale type holds a reference to this view's cropRect rather than a copy, so it
      // reads the region as it stands when it runs.
      this.getHierarchy().setActualImageScaleType(new CropImageView.CropScaleType(this.cropRect));
   }

   private class CropScaleType implements ScalingUtils.ScaleType {
      public RectF cropRect;

      public CropScaleType(RectF cropRect) {
         this.cropRect = cropRect;
      }

      // Scales the crop region to cover the parent rect and centers it there
      @Override
      public Matrix getTransform(Matrix matrix, Rect parentRect, int childWidth, int childHeight, float focusX, float focusY) {
         float cropWidth = (float)childWidth * this.cropRect.width();
         float cropHeight = (float)childHeight * this.cropRect.height();
         float parentWidth = (float)parentRect.width();
         float parentHeight = (float)parentRect.height();
         // The larger scale makes the crop fill both parent dimensions. For example, a 1000x500
         // child with a crop of 0.5 width and full height is 500x500 cropped; a 300x300 parent
         // gives a scale of 0.6, dx = 150 - 1000*0.6*0.5 = -150 and dy = 150 - 500*0.6*0.5 = 0.
         float scale = Math.max(parentWidth / cropWidth, parentHeight / cropHeight);
         float dx = (float)parentRect.left;
         dx += parentWidth / 2.0F - (float)childWidth * scale * this.cropRect.centerX();
         float dy = (float)parentRect.top;
         dy += parentHeight / 2.0F - (float)childHeight * scale * this.cropRect.centerY();
         matrix.setScale(scale, scale);
         // The offsets are rounded to whole pixels by adding 0.5 and truncating, and the
         // childWidth and childHeight parameters are reused to hold them.
         dx += 0.5F;
         childWidth = (int)dx;
         dy += 0.5F;
         childHeight = (int)dy;
         matrix.postTranslate((float)childWidth, (float)childHeight);
         return matrix;
      }
   }
}
