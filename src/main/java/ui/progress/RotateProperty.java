/*
 * Exposes IndeterminateDrawable's rotation as a float property that ObjectAnimator can drive,
 * setting it through setRotation, which triggers a redraw.
 */
package ui.progress;

import android.util.FloatProperty;

public final class RotateProperty extends FloatProperty<IndeterminateDrawable> {
  public RotateProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(IndeterminateDrawable object, float value) {
    object.setRotation(value);
  }

  @Override
  public Float get(IndeterminateDrawable object) {
    return object.getRotation();
  }
}
