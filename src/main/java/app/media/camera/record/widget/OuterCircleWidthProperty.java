/*
 * Exposes the shoot view's outer circle stroke width as an int property, letting an animator set
 * it via setOuterCircleWidth and read it via getOuterCircleWidth.
 */
package app.media.camera.record.widget;

import android.util.IntProperty;

import com.dalrario.kwik.record.widget.RecordShootView;

public final class OuterCircleWidthProperty extends IntProperty<RecordShootView> {
  public OuterCircleWidthProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(RecordShootView object, int value) {
    object.setOuterCircleWidth(value);
  }

  @Override
  public Integer get(RecordShootView object) {
    return object.getOuterCircleWidth();
  }
}
