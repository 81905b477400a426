/*
 * Turns camera state changes and errors into calls on the session's single state listener and on
 * each listener in its listener collection, posting the work through HandlerUtils. Only two
 * transitions are reported: opening to preview as opened, and closing to idle as closed; all
 * others are ignored. On open, the session's handleCameraOpened runs before any listener is told.
 */
package app.camera.core;

import android.util.Log;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraController;

import app.util.HandlerUtils;

import java.util.Iterator;

public class CameraStateForwarder implements CameraController.StateCallback {
  public final CameraSession2 host;

  public CameraStateForwarder(CameraSession2 host) {
    this.host = host;
  }

  @Override
  public void onStateChanged(CameraController.CameraState newState, CameraController.CameraState oldState) {
    if (newState == CameraController.CameraState.PreviewState && oldState == CameraController.CameraState.OpeningState) {
      HandlerUtils.post(() -> {
        // Open events are dropped if the session was released before the task runs; the close
        // branch below has no such check, so closed still reaches listeners after release.
        if (!CameraSession2.isReleased(host)) {
          CameraSession2.handleCameraOpened(host);
          if (CameraSession2.getStateListener(host) != null) {
            CameraSession2.getStateListener(host).onOpened();
          }

          Iterator iterator = CameraSession2.getStateListeners(host).iterator();

          while (iterator.hasNext()) {
            CameraStateListener listener = (CameraStateListener) iterator.next();
            listener.onOpened();
          }

        }
      });
    } else if (newState == CameraController.CameraState.IdleState && oldState == CameraController.CameraState.ClosingState) {
      HandlerUtils.post(() -> {
        if (CameraSession2.getStateListener(host) != null) {
          CameraSession2.getStateListener(host).onClosed();
        }

        Iterator iterator = CameraSession2.getStateListeners(host).iterator();

        while (iterator.hasNext()) {
          CameraStateListener listener = (CameraStateListener) iterator.next();
          listener.onClosed();
        }

      });
    }

  }

  @Override
  public void onError(ErrorCode errorCode, final Exception e) {
    // The error is logged at once, before the check for a state listener.
    Log.e("CameraSDK", "onOpenCameraFailed errorCode = " + errorCode + " Exception = " + e.toString());
    // When the single state listener is null nothing is posted, so the collection listeners do not
    // hear this error either.
    if (CameraSession2.getStateListener(host) != null) {
      HandlerUtils.post(() -> {
        CameraSession2.getStateListener(host).onError(errorCode, e);

        Iterator iterator = CameraSession2.getStateListeners(host).iterator();

        while (iterator.hasNext()) {
          CameraStateListener listener = (CameraStateListener) iterator.next();
          listener.onError(errorCode, e);
        }

      });
    }

  }
}
