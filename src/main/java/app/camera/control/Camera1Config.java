package app.camera.control;

import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;

/**
 * What a camera session is opened with: facing, frame-rate bounds, stabilization, recording hint,
 * zero shutter lag, the stream it serves, custom fps ranges, HDR and the frame-time monitor of the
 * adaptive frame rate. Sessions change the fps bounds, stabilization and the ZSL request in place;
 * mirror marks frames shown mirrored.
 */
public class Camera1Config {
  public final boolean frontFacing;
  public int maxFps;
  public int minFps;
  public boolean videoStabilization;
  public final boolean recordingHint;
  public boolean zslRequested;
  public final CameraStreamType streamType;
  public final DaenerysCaptureStabilizationMode stabilizationMode;
  public final boolean customFpsRange;
  public final boolean enableHdr;
  public final boolean frameMonitorEnabled;
  public boolean mirror;

  public Camera1Config(boolean frontFacing, int maxFps, int minFps, boolean videoStabilization,
      boolean recordingHint, boolean zslRequested, CameraStreamType streamType,
      DaenerysCaptureStabilizationMode stabilizationMode, boolean customFpsRange, boolean enableHdr,
      boolean frameMonitorEnabled) {
    this.frontFacing = frontFacing;
    this.maxFps = maxFps;
    this.minFps = minFps;
    this.videoStabilization = videoStabilization;
    this.recordingHint = recordingHint;
    this.zslRequested = zslRequested;
    this.streamType = streamType;
    this.stabilizationMode = stabilizationMode;
    this.customFpsRange = customFpsRange;
    this.enableHdr = enableHdr;
    this.frameMonitorEnabled = frameMonitorEnabled;
  }
}
