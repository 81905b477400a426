/*
 * Groups the record activity, event bus, playback controller and camera session in one mutable
 * holder that is passed around as a unit.
 */
package app.core.main.record.presenter.context;

import com.dalrario.kwik.record.RecordActivity;

import app.camera.core.CameraSession2;
import app.core.main.event.bus.EventBus;
import app.core.main.event.bus.Subscriber;
import app.core.main.record.helper.PlaybackController;

public final class RecordContext {
  public RecordActivity activity;
  public EventBus<Subscriber<?>> eventBus;
  public PlaybackController player;
  public CameraSession2 media;
}
