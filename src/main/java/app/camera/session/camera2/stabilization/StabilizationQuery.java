package app.camera.session.camera2.stabilization;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.pool.Size2;

/**
 * Vendor stabilization modes (1 OIS, 2 EIS) that a device maker's camera extension offers for a
 * camera at a preview size. No vendor extension is known to this build, so no camera offers any
 * (null) and the modes last applied are only kept.
 */
public class StabilizationQuery {
  public final Context context;
  public List<Integer> appliedModes = new ArrayList<>();
  public boolean applied;

  public StabilizationQuery(Context context) {
    this.context = context;
  }

  public ArrayList<Integer> query(String cameraId, Size2 previewSize) {
    return null;
  }

  public void applyModes(List<Integer> modes, boolean enable) {
    appliedModes = new ArrayList<>(modes);
    applied = enable;
  }
}
