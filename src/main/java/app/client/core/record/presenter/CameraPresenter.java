/*
 * Owns the camera preview for the record screen. onBind stamps the start time and, when the
 * session is already open, starts preview with a config built from the encode settings and the
 * screen shape. It then resumes preview and registers CameraStateListener, VideoProjectListener, a
 * stats listener and CameraFragmentCallback. Those helpers share cameraOpened and recordStartTime
 * through the static accessors, which lets CameraStateListener report camera open time once.
 * Camera errors come back through onCameraError.
 */
package app.client.core.record.presenter;

import android.Manifest;
import android.content.Context;
import android.os.SystemClock;

import com.dalrario.kwik.model.EncodeConfig;
import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.widget.RecordCameraView;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.camerasdk.models.ErrorCode;

import app.camera.core.CameraSession2;
import app.camera.core.JsonStatsListener;
import app.camera.core.ResolutionInfo;
import app.common.PermissionChecker;
import app.feed.report.EventParams2;
import app.feed.report.LogUtils;
import app.export.EncodeConfigs;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.helper.EncodeConfigHelper;
import app.core.main.record.helper.ProjectUtils;
import app.util.ScreenUtils;
import app.analytics.Analytics;
import app.analytics.event.AnalyticsEvent;

/**
 * 相机操作类，管理相机的开始、打开、关闭。
 */
public final class CameraPresenter extends RecordPanelBase {
  /**
   * 是否还需上报相机启动耗时。
   */
  public boolean cameraOpened = true;

  /**
   * 计时起点, 参见 {@link SystemClock#elapsedRealtime()} 定义.
   */
  public long recordStartTime;

  public RecordCameraView cameraView;

  public static boolean getCameraOpened(CameraPresenter presenter) {
    return presenter.cameraOpened;
  }

  public static long getRecordStartTime(CameraPresenter presenter) {
    return presenter.recordStartTime;
  }

  /**
   * getHostForCamera, getHostForPreview and getHostForSwitch each return the same bound model,
   * which VideoProjectListener casts to Draft2.
   */
  public static Object getHostForCamera(CameraPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getHostForPreview(CameraPresenter presenter) {
    return presenter.getModel();
  }

  public static Object getHostForSwitch(CameraPresenter presenter) {
    return presenter.getModel();
  }

  @Override
  public void bindViews() {
    super.bindViews();
    cameraView = (RecordCameraView) findView(R.id.preview);
  }

  /**
   * Builds the camera resolution from the normalized encode width and the usable screen shape, and
   * labels it with the session id.
   */
  public final ResolutionInfo buildCameraConfig() {
    EncodeConfig encodeConfig = EncodeConfigs.getEncodeConfig();
    EncodeConfigHelper.normalizeEncodeConfig(encodeConfig);

    // Width over usable height, for example 1080 / 1920 = 0.5625.
    float previewAspectRatio = (float) ScreenUtils.getScreenWidth() / ScreenUtils.getUsableHeight(activity);

    int width = encodeConfig.mWidth;
    ResolutionInfo cameraConfig = new ResolutionInfo();
    // 指定录制会话标识
    cameraConfig.label = getModel().mPassThroughParams.mSessionId;
    cameraConfig.width = width;
    // Height follows the preview shape: an encode width of 720 gives 720 / 0.5625 = 1280, so the
    // frame matches the screen's aspect.
    cameraConfig.height = (int) (width / previewAspectRatio);
    cameraConfig.frameRate = (int) (Math.max(cameraConfig.width, cameraConfig.height) * 1.4f);

    return cameraConfig;
  }

  /**
   * 判断是否已经取得所有相机权限.
   */
  public final boolean hasCameraPermissions() {
    // 检查相机权限.
    return PermissionChecker.hasPermission((Context) activity, Manifest.permission.CAMERA) &&
        PermissionChecker.hasPermission((Context) activity, Manifest.permission.RECORD_AUDIO);
  }

  /**
   * Both setters return the value they store.
   */
  public static boolean setCameraOpened(CameraPresenter presenter, boolean cameraOpened) {
    presenter.cameraOpened = cameraOpened;
    return cameraOpened;
  }

  public static long setRecordStartTime(CameraPresenter presenter, long recordStartTime) {
    presenter.recordStartTime = recordStartTime;
    return recordStartTime;
  }

  @Override
  public void onBind(Draft2 model, RecordContext rc) {
    super.onBind(model, rc);

    // Sets the start time for the first open; CameraFragmentCallback resets it on each resume.
    recordStartTime = SystemClock.elapsedRealtime();
    // 开始预览
    if (recordDelegate.isOpened()) {
      // Only an open session gets a fresh surface and config here. Segment info is restored into
      // rc.media only in that case, and only if the project has a valid first segment.
      recordDelegate.startPreview(cameraView.getSurfaceView(), buildCameraConfig());

      if (model.mVideoProject.hasValidFirstSegment()) {
        rc.media.setSegmentsInfo(ProjectUtils.getMusicDuration(model), model.mVideoProject.getSegments());
      }
    }
    // Runs whether or not the session was open.
    recordDelegate.resumePreview();

    recordDelegate.addListener(new CameraStateListener(this, this));
    recordDelegate.addListener(new VideoProjectListener(this, this));
    recordDelegate.addStatsListener((JsonStatsListener) json -> {
      // Stats that arrive after destroy are dropped.
      if (isDestroyed()) {
        return;
      }

      // Each stats JSON is sent as a VP_RECORD analytics event, with the JSON under the qos key
      // and tagged with the recording session id.
      String sessionId = getModel().mPassThroughParams.mSessionId;
      AnalyticsEvent.Builder builder = AnalyticsEvent.builder();
      builder.setName("VP_RECORD");
      EventParams2.ParamsBuilder params = EventParams2.builder();
      params.put("qos", json);
      builder.setParams(params.toString());
      builder.setSessionId(sessionId);
      AnalyticsEvent event = builder.build();
      Analytics.getInstance().logEvent(event);
    });

    addFragmentCallback(new CameraFragmentCallback(this));
  }

  public void onCameraError(ErrorCode errorCode, Throwable error) {
    CameraSession2 camera = recordDelegate;
    // Logs 1 for the front camera and 0 for the back; it also logs 1 when there is no session. A
    // null errorCode is logged as 0.
    int frontCamera = camera != null ? camera.isFrontCamera() ? 1 : 0 : 1;
    LogUtils.logError("openCamera=" + frontCamera +
        "&errorCode" + (errorCode == null ? 0 : errorCode.getNumber()), error);

    // 没有获取到权限时不提示.
    if (hasCameraPermissions()) {
      ToastUtil.error(R.string.camera_open_failure);
    }
  }
}
