/*
 * Runnable that clears the focus view's highlighted area and redraws it, invalidating only when an
 * area was actually set.
 */
package app.media.camera.record.widget;

import com.dalrario.kwik.record.widget.RecordCameraView;

public class ClearHighlightTask implements Runnable {
  public final RecordCameraView.FocusView host;

  public ClearHighlightTask(RecordCameraView.FocusView host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (host.mArea != null) {
      host.mArea = null;
      this.host.invalidate();
    }

  }
}
