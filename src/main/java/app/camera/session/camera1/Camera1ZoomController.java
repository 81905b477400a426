/*
 * Tracks and changes zoom for a legacy android.hardware.Camera session by reading parameters from
 * the session and pushing edits back with applyParameters. reset loads the support flag and the
 * maximum zoom. setZoom(float) maps a ratio to the nearest step through findZoomIndex, and
 * setZoom(int) takes a 1-based step; both apply the change and then call updateZoomFromParameters,
 * which refreshes zoom and notifies the listener. Camera ratios are integers in hundredths, so an
 * entry of 250 means 2.5x.
 */
package app.camera.session.camera1;

import android.hardware.Camera;

import app.camera.session.ZoomControl;

import com.kwai.camerasdk.log.Log;

import java.util.List;

public final class Camera1ZoomController implements ZoomControl {

  public final Camera1Session session;

  public boolean zoomSupported = true;

  public int maxZoomSteps = 0;

  public float maxZoom = 0.0f;

  public float zoom = 0.0f;

  public int zoomIndex = 0;

  public OnZoomListener zoomListener;

  /**
   * Filled lazily by getZoomRatios on first use; reset does not clear it, so the first list read
   * is reused afterwards.
   */
  public List<Integer> zoomRatios;

  public Camera1ZoomController(Camera1Session session) {
    this.session = session;
  }

  public final void updateZoomFromParameters(Camera.Parameters parameters) {
    // Captured before any field changes so the listener receives the previous zoom alongside the
    // new one.
    final float oldZoom = zoom;

    if (parameters == null) {
      return;
    }
    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios != null && zoomRatios.size() > 0) {
      zoomIndex = parameters.getZoom();
      if (zoomIndex >= 0 && zoomIndex < zoomRatios.size()) {
        // Converts hundredths to a factor, e.g. an entry of 250 gives zoom 2.5.
        zoom = zoomRatios.get(zoomIndex) / 100.0f;
      } else {
        zoom = 1.0f;
      }

      // The listener receives the newly applied ratio and the zoom value from before this call.
      if (zoomListener != null) {
        zoomListener.onZoomChanged(zoomRatios.get(zoomIndex) / 100.0f, oldZoom);
      }
    }
  }

  @Override
  public boolean isZoomSupported() {
    return zoomSupported;
  }

  @Override
  public void reset() {

    try {
      Camera.Parameters parameters = session.getCameraParameters();
      if (parameters == null) {
        return;
      }

      zoomSupported = parameters.isZoomSupported();
      maxZoomSteps = parameters.getMaxZoom();
      List<Integer> zoomRatios = getZoomRatios();
      // Max zoom is the ratio at the max step index, e.g. getMaxZoom 3 with ratios
      // [100,150,200,400] gives 4.0; a missing list or an index outside it falls back to 1.0.
      if (maxZoomSteps < 0 || zoomRatios == null || maxZoomSteps >= zoomRatios.size()) {
        maxZoom = 1.0f;
      } else {
        maxZoom = zoomRatios.get(maxZoomSteps) / 100.0f;
      }
    } catch (RuntimeException e) {
      e.printStackTrace();

      // Any RuntimeException while reading parameters leaves the controller reporting no zoom
      // support and a 1.0 maximum.
      zoomSupported = false;
      maxZoomSteps = 0;
      maxZoom = 1.0f;
    }
  }

  @Override
  public void setOnZoomListener(OnZoomListener listener) {
    zoomListener = listener;
  }

  @Override
  public void setZoom(float ratio) {
    Log.d("Camera1ZoomController", "setZoom ration = " + ratio);

    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios != null && zoomRatios.size() > 0) {
      int index = findZoomIndex(zoomRatios, ratio);
      // Skips the parameter round trip when the nearest step is already active.
      if (index == zoomIndex) {
        Log.d("Camera1ZoomController", "setZoom index == zoomIndex == " + zoomIndex);
        return;
      }

      Camera.Parameters parameters = session.getCameraParameters();
      if (parameters == null) {
        return;
      }
      parameters.setZoom(index);
      try {
        session.applyParameters(parameters);
        // State is refreshed only after a successful apply; if applyParameters throws, zoom and
        // zoomIndex keep their old values.
        updateZoomFromParameters(parameters);
      } catch (RuntimeException e) {
        e.printStackTrace();
        Log.e("Camera1ZoomController", "setZoom: setParameters failed");
      }
    }
  }

  public final List<Integer> getZoomRatios() {
    if (zoomRatios == null) {
      Camera.Parameters parameters = session.getCameraParameters();
      if (parameters != null) {
        zoomRatios = parameters.getZoomRatios();
      }
    }
    return zoomRatios;
  }

  @Override
  public void setZoom(int index) {
    // Steps are 1-based here, so 0 or negatives are ignored.
    if (index < 1) {
      return;
    }
    index = index - 1; // index starts from 1
    Log.d("Camera1ZoomController", "setZoom index = " + index);
    if (index == zoomIndex) {
      Log.d("Camera1ZoomController", "setZoom index == zoomIndex == " + zoomIndex);
      return;
    }

    Camera.Parameters parameters = session.getCameraParameters();
    if (parameters == null) {
      return;
    }
    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios != null && zoomRatios.size() > 0) {
      // Clamps past the end, e.g. with 5 ratios a requested step 10 becomes index 4.
      if (index >= zoomRatios.size()) {
        index = zoomRatios.size() - 1;
      }
      parameters.setZoom(index);
      try {
        session.applyParameters(parameters);
        updateZoomFromParameters(parameters);
      } catch (RuntimeException e) {
        e.printStackTrace();
        Log.e("Camera1ZoomController", "setZoom: setParameters failed");
      }
    }
  }

  @Override
  public float getMaxZoom() {
    return maxZoom;
  }

  @Override
  public int getMaxZoomSteps() {
    return maxZoomSteps;
  }

  @Override
  public float getZoom() {
    return zoom;
  }

  /**
   * Binary search over ratios assumed ascending, returning 0 for a null list. Without an exact
   * match it returns the lower bracketing entry: ratios [100,150,200,250] and zoom 1.75 (175)
   * narrow to left 1, right 2, and since 200 > 175 index 1 (150) is returned. A target above every
   * entry, such as 300, returns the last index, and one below every entry returns 0.
   */
  public static int findZoomIndex(List<Integer> zoomRatios, float zoom) {
    if (zoomRatios == null) {
      return 0;
    }
    int index = -1;
    int left = 0;
    int right = zoomRatios.size() - 1;
    // The cast truncates, so any fraction below one hundredth is dropped before comparing.
    int result = (int) (zoom * 100);

    // binary search for an exact match; otherwise fall back to the nearest bound
    while (left < right) {
      int middle = (left + right) / 2;
      int value = zoomRatios.get(middle);
      if (value == result) {
        index = middle;
        break;
      }

      if (value < result) {
        if (left == middle) {
          break;
        }
        left = middle;
      } else {
        if (right == middle) {
          break;
        }
        right = middle;
      }
    }

    if (index == -1) {
      // After the loop, right is chosen only if its ratio does not exceed the target; otherwise
      // left is the closest lower candidate.
      if (zoomRatios.get(right) <= result) {
        index = right;
      } else {
        index = left;
      }
    }
    return index;
  }
}
