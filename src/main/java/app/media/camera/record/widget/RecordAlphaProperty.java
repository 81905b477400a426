/*
 * Exposes the shoot view's record alpha as an int property, so an animator can set it through
 * setRecordAlpha and read it through getRecordAlpha.
 */
package app.media.camera.record.widget;

import android.util.IntProperty;

import com.dalrario.kwik.record.widget.RecordShootView;

public final class RecordAlphaProperty extends IntProperty<RecordShootView> {
  public RecordAlphaProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(RecordShootView object, int value) {
    object.setRecordAlpha(value);
  }

  @Override
  public Integer get(RecordShootView object) {
    return object.getRecordAlpha();
  }
}
