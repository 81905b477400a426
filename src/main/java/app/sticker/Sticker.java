package app.sticker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.dalrario.kwik.sticker.StickerAction;

/**
 * A sticker drawn over the video: its place, scale, rotation, id and time range live on the action;
 * the content is drawn by the subclass around the sticker's center.
 */
public abstract class Sticker<A extends StickerAction> extends Drawable {
  /** Center not chosen yet; the view that adds the sticker places it in its middle. */
  public static final float UNSET = Float.NEGATIVE_INFINITY;

  public A action;
  public boolean selected;
  public boolean editable;
  public boolean editing;
  public boolean boundsOnly;
  public StickerTouchListener listener;
  public StickerDrawableCallback drawableCallback;

  public Sticker(A action) {
    this.action = action;
  }

  public Sticker(float x, float y) {
    action = createAction();
    action.mCenterX = x;
    action.mCenterY = y;
  }

  public abstract A createAction();

  public abstract void drawContent(Canvas canvas);

  public A getAction() {
    return action;
  }

  public void setAction(A action) {
    this.action = action;
    invalidateSelf();
  }

  public String getId() {
    return action.mId;
  }

  public void setId(String id) {
    action.mId = id;
  }

  public float getCenterX() {
    return action.mCenterX;
  }

  public float getCenterY() {
    return action.mCenterY;
  }

  public void setCenterX(float x) {
    setPosition(x, action.mCenterY);
  }

  public void setCenterY(float y) {
    setPosition(action.mCenterX, y);
  }

  public void setPosition(double x, double y) {
    action.mCenterX = (float) x;
    action.mCenterY = (float) y;
    invalidateSelf();
  }

  public float getScale() {
    return action.mScale;
  }

  public void setScale(float scale) {
    action.mScale = scale;
    invalidateSelf();
  }

  public float getRotation() {
    return action.mRotation;
  }

  public void setRotation(float rotation) {
    action.mRotation = rotation;
    invalidateSelf();
  }

  public void scale(float factor) {
    setScale(action.mScale * factor);
  }

  public void rotate(float degrees) {
    setRotation(action.mRotation + degrees);
  }

  public void translate(float dx, float dy) {
    setPosition(action.mCenterX + dx, action.mCenterY + dy);
  }

  public double getStartTime() {
    return action.mStartTime;
  }

  public double getEndTime() {
    return action.mEndTime;
  }

  public void setTimeRange(double startTime, double endTime) {
    action.mStartTime = startTime;
    action.mEndTime = endTime;
  }

  public int getCanvasWidth() {
    return getBounds().width();
  }

  public int getCanvasHeight() {
    return getBounds().height();
  }

  /**
   * The center is given in the layer that draws the sticker, whose size the action keeps. A layer
   * of another size (the time axis above its bar, the picker above its sheet, the preview) keeps the
   * sticker's place and size on the picture: center and scale follow the layer's size.
   */
  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    int width = right - left;
    int height = bottom - top;
    if (width > 0 && height > 0) {
      if (action.mCanvasWidth > 0 && action.mCanvasHeight > 0) {
        float ratio = width / (float) action.mCanvasWidth;
        action.mCenterX *= ratio;
        action.mCenterY *= height / (float) action.mCanvasHeight;
        action.mScale *= ratio;
      }
      action.mCanvasWidth = width;
      action.mCanvasHeight = height;
    }
    super.setBounds(left, top, right, bottom);
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
    invalidateSelf();
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  /** While its text is being edited the sticker is shown by the editor, so it draws nothing. */
  public void setEditing(boolean editing) {
    this.editing = editing;
    invalidateSelf();
  }

  public void setBoundsOnly(boolean boundsOnly) {
    this.boundsOnly = boundsOnly;
  }

  public StickerTouchListener getListener() {
    return listener;
  }

  public void setTouchListener(StickerTouchListener listener) {
    this.listener = listener;
  }

  public void setDrawableCallback(StickerDrawableCallback callback) {
    // Drawable keeps its callback weakly; the sticker holds it for as long as it is set.
    drawableCallback = callback;
    setCallback(callback);
  }

  public float getWidth() {
    return action.mBaseWidth;
  }

  public void setWidth(float width) {
    action.mBaseWidth = Math.round(width);
    invalidateSelf();
  }

  public float getHeight() {
    return action.mBaseHeight;
  }

  public void setHeight(float height) {
    action.mBaseHeight = Math.round(height);
    invalidateSelf();
  }

  /** Content size changed: the action keeps the unscaled size. */
  public void updateBounds() {
    action.mBaseWidth = getIntrinsicWidth();
    action.mBaseHeight = getIntrinsicHeight();
    invalidateSelf();
  }

  /** Maps canvas points into the content's frame, whose origin is the content's top-left corner. */
  public void toLocalPoint(float[] points) {
    Matrix matrix = new Matrix();
    matrix.setTranslate(-action.mCenterX, -action.mCenterY);
    matrix.postRotate(-action.mRotation);
    matrix.postScale(1 / action.mScale, 1 / action.mScale);
    matrix.postTranslate(getIntrinsicWidth() / 2f, getIntrinsicHeight() / 2f);
    matrix.mapPoints(points);
  }

  public boolean hitTest(float x, float y) {
    float[] point = {x, y};
    toLocalPoint(point);
    return point[0] >= 0 && point[0] <= getIntrinsicWidth()
        && point[1] >= 0 && point[1] <= getIntrinsicHeight();
  }

  @Override
  public void draw(Canvas canvas) {
    if (editing) {
      return;
    }
    int save = canvas.save();
    canvas.translate(action.mCenterX, action.mCenterY);
    canvas.rotate(action.mRotation);
    canvas.scale(action.mScale, action.mScale);
    drawContent(canvas);
    canvas.restoreToCount(save);
  }

  public boolean onDown(MotionEvent e) {
    return hitTest(e.getX(), e.getY());
  }

  public void onPress(MotionEvent e) {
  }

  public void onMove(MotionEvent e) {
  }

  public void onUp(MotionEvent e) {
  }

  public void onCancel(MotionEvent e) {
  }

  public void onTouch(MotionEvent e) {
  }

  public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
  }

  public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
  }

  public void onLongPress(MotionEvent e) {
  }

  public void onDoubleTap(MotionEvent e) {
  }

  public void onSingleTapUp(MotionEvent e) {
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  /** Told by the sticker's edit, delete and zoom controls. */
  public interface StickerTouchListener {
    void onEdit(Sticker sticker);

    void onDelete(Sticker sticker);

    void onZoomStart();
  }

  public interface StickerDrawableCallback extends Drawable.Callback {
    @Override
    default void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    default void unscheduleDrawable(Drawable who, Runnable what) {
    }
  }
}
