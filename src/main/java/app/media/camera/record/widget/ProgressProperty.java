/*
 * Int property over the progress view's progress for animators; each set logs the value at info
 * level before applying it, so an animation writes one log line per update.
 */
package app.media.camera.record.widget;

import android.util.IntProperty;
import android.util.Log;

import com.dalrario.kwik.record.widget.RecordProgressView;

public final class ProgressProperty extends IntProperty<RecordProgressView> {
  public ProgressProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(RecordProgressView object, int value) {
    Log.i("RecordProgressView", "progress = " + value);
    object.setProgress(value);
  }

  @Override
  public Integer get(RecordProgressView object) {
    return object.getProgress();
  }
}
