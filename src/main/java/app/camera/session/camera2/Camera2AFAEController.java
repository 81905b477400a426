/*
 * Drives Camera2 autofocus, auto-exposure metering, exposure compensation and face detection by
 * editing the session's shared requestBuilder and restarting the repeating request. Auto mode uses
 * continuous AF and can enable face detection, while Tap mode uses AF_MODE_AUTO with regions
 * supplied by setAFAEMeteringRegions. Exposure compensation is exchanged with callers as a
 * normalized value and converted to device steps from CONTROL_AE_COMPENSATION_RANGE. Most calls
 * first check isSessionReady, so nothing is touched before the builder exists.
 */
package app.camera.session.camera2;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.Range;

import app.camera.session.CameraUtils;
import app.camera.session.camera2.ae.AeModeHelper;
import app.pool.Size2;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;

/**
 * 相机AfAeControl类的实现类
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2AFAEController implements AFAEController {
  public final Camera2Session session;

  public AFAEMode afaeMode;

  /**
   * Starts at Integer.MIN_VALUE so the first setAECompensation call is never skipped as unchanged.
   */
  public int aeCompensation;

  /**
   * A value of 0 means not yet loaded; the getters re-read characteristics while it stays 0.
   */
  public int maxAECompensation;

  public int minAECompensation;

  public float exposureValueStep;

  public boolean faceDetectEnabled;

  public Camera2AFAEController(Camera2Session session) {
    faceDetectEnabled = false;
    afaeMode = AFAEMode.Auto;
    maxAECompensation = 0;
    minAECompensation = 0;
    exposureValueStep = 0;
    aeCompensation = Integer.MIN_VALUE;
    this.session = session;
  }

  public final void setFaceDetectEnabled(boolean enable) {
    if (faceDetectEnabled == enable){
      return;
    }
    // Enabling requires SIMPLE face detection and a face count that is not zero or negative; when
    // unsupported it returns before updating faceDetectEnabled, so a later call tries again.
    int[] availableFaceDetectModes = session.characteristics.get(CameraCharacteristics
        .STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
    Integer maxFaceCount = session.characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);
    if (enable) {
      if (!CameraUtils.containsValue(availableFaceDetectModes,CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE) ||
          (maxFaceCount != null && maxFaceCount <= 0)){
        return;
      }
      session.requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CameraMetadata
          .STATISTICS_FACE_DETECT_MODE_SIMPLE);
      int[] periods = session.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
      // Face-priority scene mode is added only when the device lists it; disabling clears the
      // scene mode back to null.
      if (CameraUtils.containsValue(periods,CameraMetadata.CONTROL_SCENE_MODE_FACE_PRIORITY)) {
        session.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE,CameraMetadata.CONTROL_SCENE_MODE_FACE_PRIORITY);
      }
    }else {
      session.requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE,CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF);
      session.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE,null);
    }
    session.startRepeatingRequest();
    faceDetectEnabled = enable;
  }

  public final void resetMeteringRegions() {
    // A single zero-weight rectangle, which Camera2 treats as no specific metering area, clears
    // both the AF and AE regions.
    MeteringRectangle[] meteringRectangles = new MeteringRectangle[]{new MeteringRectangle(0, 0, 0, 0, 0)};
    session.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangles);
    session.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRectangles);
    session.startRepeatingRequest();
  }

  @Override
  public float getAECompensation() {
    if (!isSessionReady()) {
      return 0.0f;
    }
    int range = getMaxAECompensation() - getMinAECompensation();
    // Normalizes the device step to a value near [-1, 1], e.g. range -12..12 (24) with current
    // step 6 gives 6 / 24 * 2 = 0.5.
    return range != 0 ? 1.0f * session.requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION) / range * 2 : 0.0f;
  }

  @Override
  public AFAEMode getAFAEMode() {
    return afaeMode;
  }

  @Override
  public float getExposureValueStep() {
    if (!isSessionReady()) {
      return 0.0f;
    }
    if (exposureValueStep == 0) {
      exposureValueStep = session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();
    }
    return exposureValueStep;
  }

  @Override
  public int getMaxAECompensation() {
    if (!isSessionReady()) {
      return 0;
    }
    if (maxAECompensation == 0) {
      Range range = session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
      if (range == null) {
        return 0;
      }
      maxAECompensation = (Integer) range.getUpper();
    }
    return maxAECompensation;
  }

  @Override
  public int getMinAECompensation() {
    if (!isSessionReady()) {
      return 0;
    }
    if (minAECompensation == 0) {
      Range range = session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
      if (range == null) {
        return 0;
      }
      minAECompensation = (Integer) range.getLower();
    }
    return minAECompensation;
  }

  @Override
  public void reset() {
    afaeMode = AFAEMode.Auto;
    faceDetectEnabled = false;
  }

  @Override
  public void setAECompensation(float value) {
    if (!isSessionReady()) {
      return;
    }
    int maxAE = getMaxAECompensation();
    int minAE = getMinAECompensation();
    if (maxAE <= minAE) {
      return;
    }
    // Inverse of getAECompensation using integer half-range, e.g. 0.5 with range -12..12 gives 0.5
    // * 12 = 6, then clamped to [minAE, maxAE].
    int value_int = (int) (value * ((maxAE - minAE) / 2));
    value_int = Math.min(Math.max(minAE, value_int), maxAE);

    if (aeCompensation == value_int) {
      return;
    }

    aeCompensation = value_int;
    session.requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value_int);
    session.startRepeatingRequest();
  }

  @Override
  public void setAFAEAutoMode(boolean enableAutoFace) {
    if (!isSessionReady()){
      return;
    }
    Log.d("Camera2AFAEController", "setAFAEAutoMode enableAutoFace = " + enableAutoFace);
    // Already in Auto only toggles face detection; leaving Tap first clears tap regions and
    // restores continuous AF.
    if (afaeMode == AFAEMode.Auto) {
        setFaceDetectEnabled(enableAutoFace);
    } else {
      afaeMode = AFAEMode.Auto;
      resetMeteringRegions();
      applyAfMode(afaeMode);
      setFaceDetectEnabled(enableAutoFace);
    }
  }

  @Override
  public void setAFAEMeteringRegions(Rect[] regions, int[] weights, int length, int width, DisplayLayout displayLayout) {
    if (!isSessionReady()){
      return;
    }
    // Each region is mapped through the preview matrix into sensor coordinates; the log reads
    // length as view width and width as view height. weights must have at least regions.length
    // entries.
    MeteringRectangle[] meteringRectangles = new MeteringRectangle[regions.length];
    for (int i = 0; i < regions.length; i++) {
      Size2 size = new Size2(length,width);
      Matrix matrix = session.getPreviewMatrix(size,displayLayout);
        RectF dst = new RectF();
        matrix.mapRect(dst, CameraUtils.toRectF(regions[i]));
        Rect rect = CameraUtils.toRect(dst);
        // One region outside the active array aborts the whole call before any request is changed.
        if (!Camera2Utils.isRectWithinActiveArray(session.characteristics, rect)) {
          return;
        }
      Log.d("Camera2AFAEController", "setFocusRegions rect = " + regions[0].left + " x " + regions[0].top + " : " + regions[0].right
            + " x " + regions[0].bottom + " viewWidth = " + length + " viewHeight = " + width);
      meteringRectangles[i] = new MeteringRectangle(rect, weights[i]);
    }
    Log.d("Camera2AFAEController", "metering rect: " + meteringRectangles[0].getRect());
    Log.d("Camera2AFAEController","max ae regions: "+ session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));
    // AE and AF regions are set independently, each only when the device reports at least one
    // supported region of that kind.
    boolean readyToApplyMeteringRegion_a = session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
    boolean readyToApplyMeteringRegion_af = session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) > 0;
    if (!readyToApplyMeteringRegion_a && !readyToApplyMeteringRegion_af) {
      return;
    }

    if (readyToApplyMeteringRegion_a) {
      // AE mode is forced to plain ON while metering regions are applied, replacing any flash AE
      // mode set earlier.
      session.getFlashController().setAeModeOn(session.requestBuilder);
      session.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRectangles);
    }
    if (readyToApplyMeteringRegion_af) {
      session.getFlashController().setAeModeOn(session.requestBuilder);
      session.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangles);
      session.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
      session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
    }
    // The AF start trigger goes out in a one-shot request; a failure is only logged and the
    // trigger is still reset below.
    try {
      session.applyRequest(false);
    } catch (KSCameraSDKException.SetCaptureRequestFailedException e) {
      e.printStackTrace();
      Log.e("Camera2AFAEController", e.getMessage());
    }
    // Returning the trigger to IDLE before restarting the repeating request keeps AF from being
    // retriggered on every frame.
    session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
    session.startRepeatingRequest();
  }

  @Override
  public void setAFAETapMode() {
    if (!isSessionReady()){
      return;
    }
    if (afaeMode == AFAEMode.Tap) {
      return;
    }
    afaeMode = AFAEMode.Tap;
    // Tap mode turns face detection off and switches AF to AUTO so focus follows the tapped
    // region.
    setFaceDetectEnabled(false);
    applyAfMode(afaeMode);
  }

  public final void applyAfMode(AFAEMode mode) {
    int targetAf;
    Integer currentAf = session.requestBuilder.get(CaptureRequest.CONTROL_AF_MODE);
    switch (mode) {
      case Auto:
        // Record sessions get continuous video AF, other sessions continuous picture AF.
        if (session instanceof RecordCaptureSession) {
          targetAf = CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
        }else {
          targetAf = CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
        }
        break;
      case Tap:
        targetAf = CameraMetadata.CONTROL_AF_MODE_AUTO;
        break;
      default:
        targetAf = -1;
        break;
    }
    // Unsupported targets, including -1 for unknown modes, leave the AF mode untouched.
    if (!CameraUtils.containsValue(session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES),targetAf)){
      return;
    }
    // Skips the request restart when the builder already holds the target mode.
    if (currentAf != null && currentAf == targetAf) {
      return;
    }
    session.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, targetAf);
    session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
    session.startRepeatingRequest();
  }

  public final boolean isSessionReady() {
    return session != null && session.requestBuilder != null;
  }
}
