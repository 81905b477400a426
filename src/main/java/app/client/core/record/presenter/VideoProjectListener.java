/*
 * Copies the session's current segment paths into the bound project's mVideoProject after the base
 * handling of handleFrame, handleStatus and onFinish. This keeps the model's segment list equal to
 * the recorder's after each of those callbacks.
 */
package app.client.core.record.presenter;

import f.j.d.da.c.GuardedProgressAdapter;
import f.j.d.da.draft.Draft2;
import camera.proto.MediaFileInfo;

public class VideoProjectListener extends GuardedProgressAdapter {
  public final CameraPresenter cameraPresenter;

  public VideoProjectListener(CameraPresenter presenter, RecordPanelBase panelBase) {
    super(panelBase);

    this.cameraPresenter = presenter;
  }

  @Override
  public void handleFrame(int len, MediaFileInfo mediaFileInfo, boolean configChanged) {
    super.handleFrame(len, mediaFileInfo, configChanged);

    ((Draft2) CameraPresenter.getHostForCamera(cameraPresenter)).mVideoProject.setSegments(
        cameraPresenter.recordDelegate.getSegmentPaths());
  }

  @Override
  public void handleStatus(int error) {
    super.handleStatus(error);

    ((Draft2) CameraPresenter.getHostForPreview(cameraPresenter)).mVideoProject.setSegments(
        cameraPresenter.recordDelegate.getSegmentPaths());
  }

  @Override
  public void onFinish() {
    super.onFinish();

    ((Draft2) CameraPresenter.getHostForSwitch(cameraPresenter)).mVideoProject.setSegments(
        cameraPresenter.recordDelegate.getSegmentPaths());
  }
}
