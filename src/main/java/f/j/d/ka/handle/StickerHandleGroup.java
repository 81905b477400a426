/*
 * Holds one sticker's four controls and routes to them. draw paints them last to first, so the
 * border is underneath and the delete icon on top. hitTest checks them first to last and keeps the
 * first hit as activeHandle. Only onDown, onScroll and onSingleTapUp are forwarded to
 * activeHandle. onActionDown and onActionUp clear it, so delegation works only if hitTest runs
 * after onActionDown and before onDown.
 */
package f.j.d.ka.handle;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import app.gesture.GestureDetector2;
import app.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * 控件集合
 */

public class StickerHandleGroup extends BaseStickerHandle implements GestureDetector2.OnGestureListener {

  public List<BaseStickerHandle> handles = new ArrayList<>();
  public BaseStickerHandle activeHandle;

  public StickerHandleGroup(Sticker sticker) {
    super(sticker);

    // The order sets hit priority: the border's box contains the corner icons' inner halves, so it
    // is tested last.
    addHandle(new DeleteHandle(sticker));
    addHandle(new EditHandle(sticker));
    addHandle(new ZoomHandle(sticker));
    addHandle(new BorderHandle(sticker));
  }

  public void addHandle(BaseStickerHandle handle) {
    handles.add(handle);
  }

  /**
   * Left empty because draw and hitTest are overridden and never call these.
   */
  @Override
  public void computeRect(RectF rect) {
  }

  @Override
  public void onDraw(Canvas canvas) {
  }

  @Override
  public void draw(Canvas canvas) {
    if (!sticker.isVisible()) {
      return;
    }

    for (int i = handles.size() - 1; i >= 0; i--) {
      handles.get(i).draw(canvas);
    }
  }

  @Override
  public boolean hitTest(float x, float y) {
    for (BaseStickerHandle handle : handles) {
      if (handle.hitTest(x, y)) {
        activeHandle = handle;
        return true;
      }
    }

    // A miss leaves activeHandle unchanged.
    return false;
  }

  @Override
  public void onActionDown(MotionEvent event) {
    activeHandle = null;
  }

  @Override
  public void onActionUp(MotionEvent event) {
    activeHandle = null;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    // A border hit returns false here, because the border keeps the base onDown.
    return activeHandle != null && activeHandle.onDown(e);
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return activeHandle != null && activeHandle.onScroll(e1, e2, distanceX, distanceY);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return activeHandle != null && activeHandle.onSingleTapUp(e);
  }
}
