/*
 * Exposes the shoot view's inner rectangle radius as an int property, so an animator can write it
 * through setInnerRectRadius and read it through getInnerRectRadius.
 */
package app.media.camera.record.widget;

import android.util.IntProperty;

import com.dalrario.kwik.record.widget.RecordShootView;

public final class InnerRectRadiusProperty extends IntProperty<RecordShootView> {
  public InnerRectRadiusProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(RecordShootView object, int value) {
    object.setInnerRectRadius(value);
  }

  @Override
  public Integer get(RecordShootView object) {
    return object.getInnerRectRadius();
  }
}
