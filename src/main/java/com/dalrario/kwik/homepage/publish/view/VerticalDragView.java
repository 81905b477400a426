/*
 * Consumes every touch event that reaches it and reports vertical finger movement to a
 * DragListener as distances since the last reported point. Raw screen coordinates are used, so the
 * distances stay correct even if the listener moves this view in response.
 */
package com.dalrario.kwik.homepage.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class VerticalDragView extends FrameLayout {
   public VerticalDragView.DragListener dragListener;
   public float lastY;

   public VerticalDragView(Context context) {
      super(context);
   }

   public VerticalDragView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public VerticalDragView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Other actions are consumed with no effect.
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.lastY = event.getRawY();
         break;
      case MotionEvent.ACTION_MOVE:
         // Report the vertical distance moved since the last event
         float deltaY = event.getRawY() - this.lastY;
         if (this.dragListener != null) {
            this.dragListener.onDrag(deltaY);
            // lastY advances only when a listener exists, so movement is never dropped: a listener
            // set mid-drag receives the whole distance since the down event or the last report.
            this.lastY = event.getRawY();
         }
      }

      // Returning true on ACTION_DOWN claims the gesture, so the later move events are delivered
      // here.
      return true;
   }

   public void setVerticalDragListener(VerticalDragView.DragListener listener) {
      this.dragListener = listener;
   }

   public interface DragListener {
      void onDrag(float deltaY);
   }
}
