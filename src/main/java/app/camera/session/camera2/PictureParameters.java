package app.camera.session.camera2;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

import app.camera.session.ZoomControl;

/**
 * Camera2 zoom: a ratio is a centred crop of the sensor's active array, set on the repeating
 * request (and on still captures through getCropRegion). Ratios run from 1 to the camera's largest
 * digital zoom, in steps of 0.1 (step 1 is 1x).
 */
@TargetApi(21)
public final class PictureParameters implements ZoomControl {
  public static final float STEP = 0.1f;

  public final Camera2Session session;
  public float zoom = 1.0f;
  public float maxZoom = 1.0f;
  public Rect cropRegion;
  public OnZoomListener zoomListener;

  public PictureParameters(Camera2Session session) {
    this.session = session;
  }

  @Override
  public boolean isZoomSupported() {
    return maxZoom > 1.0f;
  }

  @Override
  public int getMaxZoomSteps() {
    return Math.round((maxZoom - 1.0f) / STEP) + 1;
  }

  @Override
  public void setZoom(int step) {
    if (step < 1) {
      return;
    }
    setZoom(1.0f + (step - 1) * STEP);
  }

  @Override
  public void setZoom(float ratio) {
    Rect active = session.characteristics == null ? null
        : session.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    if (active == null || session.requestBuilder == null) {
      return;
    }
    float clamped = Math.max(1.0f, Math.min(ratio, maxZoom));
    if (clamped == zoom && cropRegion != null) {
      return;
    }
    int width = Math.round(active.width() / clamped);
    int height = Math.round(active.height() / clamped);
    int left = active.left + (active.width() - width) / 2;
    int top = active.top + (active.height() - height) / 2;
    cropRegion = new Rect(left, top, left + width, top + height);
    session.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
    session.startRepeatingRequest();
    zoom = clamped;
    if (zoomListener != null) {
      zoomListener.onZoomChanged(zoom, maxZoom);
    }
  }

  @Override
  public void reset() {
    Float max = session.characteristics == null ? null
        : session.characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
    maxZoom = max == null || max < 1.0f ? 1.0f : max;
    zoom = 1.0f;
    cropRegion = null;
  }

  @Override
  public float getZoom() {
    return zoom;
  }

  @Override
  public float getMaxZoom() {
    return maxZoom;
  }

  @Override
  public void setOnZoomListener(OnZoomListener listener) {
    zoomListener = listener;
  }

  /** The crop of the current zoom; null at 1x before any zoom was set. */
  public Rect getCropRegion() {
    return cropRegion;
  }
}
