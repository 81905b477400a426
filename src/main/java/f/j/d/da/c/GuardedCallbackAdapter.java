/*
 * Adapts camera state callbacks for a record panel and drops every one once the session is
 * inactive or finishing. The overrides are final, so subclasses only implement the handle methods.
 * onOpened goes to handleComplete, onClosed to handleStart and onError to handleError; the last
 * two are empty by default.
 */
package f.j.d.da.c;

import com.kwai.camerasdk.models.ErrorCode;

import app.client.core.record.presenter.RecordPanelBase;
import app.camera.core.CameraStateListener;

public abstract class GuardedCallbackAdapter implements CameraStateListener {

  public final RecordPanelBase session;

  public GuardedCallbackAdapter(RecordPanelBase session) {
    this.session = session;
  }

  @Override
  final public void onError(ErrorCode code, Throwable e) {
    if (session.isActive() && !session.isFinishing()) {
      handleError(code, e);
    }
  }

  @Override
  final public void onOpened() {
    if (session.isActive() && !session.isFinishing()) {
      handleComplete();
    }
  }

  @Override
  final public void onClosed() {
    if (session.isActive() && !session.isFinishing()) {
      handleStart();
    }
  }

  public abstract void handleComplete();

  public void handleStart() {
  }

  public void handleError(ErrorCode code, Throwable e) {
  }
}
