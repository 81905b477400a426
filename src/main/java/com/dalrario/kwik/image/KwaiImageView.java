/*
 * Adds two things to the bindable drawee: an optional foreground drawable painted over the image
 * inside the padding, and a draw listener called after each draw. The foreground comes from the
 * foregroundImage attribute or from setForegroundDrawable and follows the view's drawable state.
 * The listener fires only when a drawable with nonzero intrinsic size is present, and it is
 * dropped when the view detaches.
 */
package com.dalrario.kwik.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.dalrario.kwik.R;

public class KwaiImageView extends KwaiBindableImageView {
   public KwaiImageView.DrawListener drawListener;
   public Drawable foregroundDrawable;

   public KwaiImageView(Context context) {
      super(context);
      this.readAttributes(context, (AttributeSet)null);
   }

   public KwaiImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.readAttributes(context, attrs);
   }

   public KwaiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.readAttributes(context, attrs);
   }

   public KwaiImageView(Context context, GenericDraweeHierarchy hierarchy) {
      super(context, hierarchy);
      this.readAttributes(context, (AttributeSet)null);
   }

   private void readAttributes(Context context, AttributeSet attrs) {
      if (attrs != null) {
         TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KwaiImageView);
         // Stays null when the attribute is not set, and then nothing extra is drawn.
         this.foregroundDrawable = array.getDrawable(R.styleable.KwaiImageView_foregroundImage);
         array.recycle();
      }

   }

   public final void drawForeground(Canvas canvas) {
      if (this.foregroundDrawable != null) {
         // The bounds are reset on every draw, so the foreground tracks the current size and
         // padding.
         this.foregroundDrawable.setBounds(new Rect(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom()));
         this.foregroundDrawable.draw(canvas);
      }

   }

   @Override
   public void drawableStateChanged() {
      super.drawableStateChanged();
      // Only a stateful drawable is updated, so pressed or selected states show in the foreground
      // as well.
      if (this.foregroundDrawable != null && this.foregroundDrawable.isStateful()) {
         this.foregroundDrawable.setState(this.getDrawableState());
      }

   }

   @Override
   public void onDetach() {
      // After detach the view holds no listener, so a caller must set it again after reattaching.
      super.onDetach();
      this.clearDrawListener();
   }

   /**
    * Runs on every draw, not only the first; it returns early when there is no drawable or its
    * intrinsic width or height is 0.
    */
   public final void notifyDrawn() {
      if (this.drawListener != null) {
         Drawable drawable = this.getDrawable();
         if (drawable == null) {
            return;
         }

         if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
         }

         this.drawListener.onDrawn();
      }

   }

   public void clearDrawListener() {
      this.drawListener = null;
   }

   @Override
   public void onDraw(Canvas canvas) {
      // The image is drawn first, then the foreground over it, then the listener is told, so it
      // runs after both are on the canvas.
      super.onDraw(canvas);
      this.drawForeground(canvas);
      this.notifyDrawn();
   }

   public void setForegroundDrawable(Drawable drawable) {
      this.foregroundDrawable = drawable;
      // Invalidating makes the new foreground show on the next draw.
      this.invalidate();
   }

   public void setOnDrawListener(KwaiImageView.DrawListener listener) {
      this.drawListener = listener;
   }

   public interface DrawListener {
      void onDrawn();
   }
}
