/*
 * Exposes the shoot view's outer circle radius as an int property, letting an animator set it via
 * setOuterCircleRadius and read it via getOuterCircleRadius.
 */
package app.media.camera.record.widget;

import android.util.IntProperty;

import com.dalrario.kwik.record.widget.RecordShootView;

public final class OuterCircleRadiusProperty extends IntProperty<RecordShootView> {
  public OuterCircleRadiusProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(RecordShootView object, int value) {
    object.setOuterCircleRadius(value);
  }

  @Override
  public Integer get(RecordShootView object) {
    return object.getOuterCircleRadius();
  }
}
