/*
 * Relays duration-editor callbacks to a DurationPresenter. Each change writes the new frame
 * duration into the session. Confirming rewinds playback to zero, reports the save and posts a
 * PeldaLiaCropEvent. Closing writes back the duration the editor hands over and reports the
 * cancel.
 */
package app.edit.movecrop;

import app.edit.duration.placeholder.EditReporter;
import app.edit.duration.ui.DurationFragment;
import app.edit.movecrop.event.PeldaLiaCropEvent;

/**
 * {@link DurationFragment} 的监听器。
 */
public class DurationListener implements DurationFragment.DurationListener {

  public final DurationPresenter presenter;

  public DurationListener(DurationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onDurationChanged(float duration) {
    presenter.setFrameDuration(duration);
  }

  @Override
  public void onConfirm(float oldDuration) {
    presenter.playerController.seekTo(0);
    EditReporter.reportDurationSave(oldDuration);
    presenter.actionDispatcher.post(new PeldaLiaCropEvent());
  }

  @Override
  public void onClose(float newDuration, float oldDuration) {
    presenter.setFrameDuration(newDuration);
    EditReporter.reportDurationCancel(oldDuration);
  }
}
