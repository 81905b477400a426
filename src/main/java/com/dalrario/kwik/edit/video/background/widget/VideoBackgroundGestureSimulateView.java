/*
 * Centres a transparent rectangle the size of the content in the view and lets touch gestures
 * move, scale and rotate it. Each draw passes the current transform to registered listeners.
 * Touches go to a ScaleDetector, whose callbacks update the translation, scale or rotation and
 * then invalidate, so the next onDraw applies the new values and reports them. setTransform sets
 * all four values from outside and is likewise reported on the next draw.
 */
package com.dalrario.kwik.edit.video.background.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.gesture.ScaleDetector;

import java.util.ArrayList;
import java.util.List;

public class VideoBackgroundGestureSimulateView extends View {
  public interface TransformListener {
    void onTransform(double translateX, double translateY, double scale, double rotation);
  }

  public final ScaleDetector gestureDetector;

  public final ShapeDrawable shapeDrawable;
  public double scale = 1, minScale, maxScale;
  public double translateX, translateY;
  public double gestureRotation;

  public final List<TransformListener> listeners = new ArrayList<>();

  public VideoBackgroundGestureSimulateView(Context context) {
    this(context, null);
  }

  public VideoBackgroundGestureSimulateView(Context context, AttributeSet attrs) {
    super(context, attrs);

    gestureDetector = new ScaleDetector(context, new GestureListener());

    shapeDrawable = new ShapeDrawable(new RectShape());
    shapeDrawable.getPaint().setColor(Color.TRANSPARENT);

    minScale = 0.5;
    maxScale = 5;
  }

  @Override
  public void onDraw(Canvas canvas) {
    canvas.save();
    // The outer translate centres the content: a view 1080 wide with content 720 wide shifts it
    // right by 180.
    canvas.translate((getWidth() - shapeDrawable.getIntrinsicWidth()) / 2f,
            (getHeight() - shapeDrawable.getIntrinsicHeight()) / 2f);
    canvas.save();
    canvas.translate((float) translateX, (float) translateY);
    // Scale and rotation pivot on the content's own centre, so gestures grow and turn it around
    // its middle rather than its top-left corner.
    canvas.scale((float) scale, (float) scale, shapeDrawable.getIntrinsicWidth() / 2f,
            shapeDrawable.getIntrinsicHeight() / 2f);
    canvas.rotate((float) gestureRotation, shapeDrawable.getIntrinsicWidth() / 2f,
            shapeDrawable.getIntrinsicHeight() / 2f);
    shapeDrawable.draw(canvas);
    canvas.restore();
    canvas.restore();

    // Listeners are called from onDraw, so they hear of a change only once a redraw happens, and
    // they are called on every redraw even when nothing changed.
    for (TransformListener listener : listeners) {
      listener.onTransform(translateX, translateY, scale, gestureRotation);
    }
  }

  public void setScaleRange(double minScale, double maxScale) {
    this.minScale = minScale;
    this.maxScale = maxScale;
  }

  public void setContentSize(int width, int height) {
    shapeDrawable.setIntrinsicWidth(width);
    shapeDrawable.setIntrinsicHeight(height);
    shapeDrawable.setBounds(0, 0, width, height);
    invalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    gestureDetector.onTouchEvent(event);
    // Returning true keeps this view receiving the rest of each gesture's events.
    return true;
  }

  public void setTransform(double translateX, double translateY,
                           double scale, double rotation) {
    this.translateX = translateX;
    this.translateY = translateY;
    // Unlike onScale, this setter does not clamp scale to the minScale to maxScale range.
    this.scale = scale;
    this.gestureRotation = rotation;
    invalidate();
  }

  public void addListener(TransformListener listener) {
    listeners.add(listener);
  }

  private final class GestureListener extends ScaleDetector.ScaleDetectorListener {
    @Override
    public void onRotate(ScaleDetector detector) {
      gestureRotation += detector.getRotationDelta();
      invalidate();
    }

    @Override
    public void onMove(ScaleDetector detector) {
      translateX += detector.getFocusX();
      translateY += detector.getFocusY();
      invalidate();
    }

    @Override
    public void onScale(ScaleDetector detector) {
      scale *= detector.getScaleFactor();
      // The clamp runs after the multiply: at scale 4 with a factor of 1.5, the result 6 is cut to
      // the default maxScale of 5.
      scale = Math.max(minScale, Math.min(scale, maxScale));
      invalidate();
    }
  }
}
