/*
 * Relays record progress events to overridable handle methods and drops them once the session is
 * inactive or finishing; every handler is empty by default. The guarded methods are not final, so
 * a subclass that overrides them also replaces the check.
 */
package f.j.d.da.c;

import android.graphics.Bitmap;

import app.client.core.record.presenter.RecordPanelBase;
import f.j.d.e.b.RecordEventListener;
import camera.proto.MediaFileInfo;

public abstract class GuardedProgressAdapter implements RecordEventListener {
  public final RecordPanelBase session;

  public GuardedProgressAdapter(RecordPanelBase session) {
    this.session = session;
  }

  @Override
  public void onProgress(final int index, final float progress, final int total, final long time) {
    if (session.isActive() && !session.isFinishing()){
      handleProgress(progress);
    }
  }

  @Override
  public void onStatusChanged(final int status) {
    if (session.isActive() && !session.isFinishing()){
      handleStatus(status);
      // A status of zero or below, such as 0 or -1, counts as the end: onFinish runs right after
      // handleStatus.
      if (status <= 0) {
        onFinish();
      }
    }
  }

  @Override
  public void onStepChanged(final int index) {
    if (session.isActive() && !session.isFinishing()){
      handleStep(index);
    }
  }

  @Override
  public void onFrameReady(final int index, final float pts, Bitmap cover) {
    if (session.isActive() && !session.isFinishing()){
      handleBitmap(index, pts, cover);
    }
  }

  @Override
  public void onFrameProgress(final int step, final boolean finished, final float progress,
      final MediaFileInfo fileInfo) {
    if (session.isActive() && !session.isFinishing()){
      // The finished flag is not passed on; completion is derived from progress instead, so 0.99
      // gives false and 1.0 gives true.
      handleFrame(step, fileInfo, progress >= 1.0f);
    }
  }

  @Override
  public void onCodeReceived(final int code) {
    // Unlike the other events, this one skips the session check and always passes an empty
    // message.
    handleMessage(code, "");
  }

  public void handleMessage(final int status, String msg) {
  }

  public void handleFrame(final int step, final MediaFileInfo fileInfo, final boolean progress) {
  }

  public void handleBitmap(final int index, final float pts, final Bitmap cover) {
  }

  public void handleStatus(final int status) {
  }

  public void handleStep(final int index) {
  }

  public void handleProgress(final float progress) {
  }

  public void onFinish() {
  }

}
