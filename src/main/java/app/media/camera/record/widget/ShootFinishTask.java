/*
 * Runnable that starts a long press on the shoot view: the touch listener, if set, hears
 * onLongPressStart before longPressing becomes true, which happens even without a listener.
 */
package app.media.camera.record.widget;

import com.dalrario.kwik.record.widget.RecordShootView;

public class ShootFinishTask implements Runnable {
  public final RecordShootView shootView;

  public ShootFinishTask(RecordShootView shootView) {
    this.shootView = shootView;
  }

  @Override
  public void run() {
    RecordShootView.ShootTouchListener listener = this.shootView.shootTouchListener;
    if (listener != null) {
      listener.onLongPressStart();
    }

    this.shootView.longPressing = true;
  }
}
