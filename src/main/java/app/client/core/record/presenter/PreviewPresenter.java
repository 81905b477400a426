/*
 * Sets up the preview view. It keeps the screen on, forwards tap-to-focus points to the camera
 * session and sets the focus indicator drawable; on destroy it releases the surface view.
 */
package app.client.core.record.presenter;

import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.widget.RecordCameraView;

import app.common.ResourceUtils;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;

/**
 * 预览控制类，管理预览视图和对焦。
 */
public final class PreviewPresenter extends RecordPanelBase {
  public RecordCameraView cameraView;

  @Override
  public void bindViews() {
    super.bindViews();
    cameraView = (RecordCameraView) findView(R.id.preview);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    cameraView.getSurfaceView().release();
  }

  @Override
  public void onBind(Draft2 model, RecordContext rc) {
    super.onBind(model, rc);

    cameraView.getSurfaceView().setKeepScreenOn(true);
    // Width and height are read at tap time, so the session gets the point together with the
    // view's current size.
    cameraView.setCameraFocusHandler(point ->
        recordDelegate.setFocusArea(point, cameraView.getWidth(), cameraView.getHeight()));

    cameraView.getFocusView().setDrawable(ResourceUtils.getDrawableRes(R.drawable.ic_shoot_focus));
  }
}
