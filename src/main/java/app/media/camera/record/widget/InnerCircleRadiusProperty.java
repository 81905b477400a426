/*
 * Exposes the shoot view's inner circle radius as an int property, so an animator can drive it
 * through setInnerCircleRadius and read it back through getInnerCircleRadius.
 */
package app.media.camera.record.widget;

import android.util.IntProperty;

import com.dalrario.kwik.record.widget.RecordShootView;

public final class InnerCircleRadiusProperty extends IntProperty<RecordShootView> {
  public InnerCircleRadiusProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(RecordShootView object, int value) {
    object.setInnerCircleRadius(value);
  }

  @Override
  public Integer get(RecordShootView object) {
    return object.getInnerCircleRadius();
  }
}
