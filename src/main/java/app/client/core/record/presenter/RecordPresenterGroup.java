/*
 * Assembles the record screen from child presenters, each added with a view id. Most pass the id
 * of the view they manage, and the rest pass 0.
 */
package app.client.core.record.presenter;

import com.dalrario.kwik.record.R;

import app.bridge.DeviceConfig;
import app.config.test.TestConfig;

public final class RecordPresenterGroup extends RecordPanelBase {
  public RecordPresenterGroup() {
    // The permission panel is added first, with the permission stub id.
    addPresenter(R.id.permission_stub, new PermissionPanel());
    // 摄像头设置
    addPresenter(0, new CameraPresenter());
    // The debug info panel is added only when the camera debug test config is on.
    if (TestConfig.isCameraDebugInfo()) {
      addPresenter(0, new DebugInfoPanel());
    }
    addPresenter(0, new LyricsPresenter());
    addPresenter(0, new FilterPresenter());
    addPresenter(0, new RecordVideoContext());
    addPresenter(0, new RecordStartPresenter());
    addPresenter(0, new RecordResultPresenter());
    addPresenter(0, new PreviewPlaceholderPanel());
    addPresenter(0, new DraftResultHandler());
    // 拍摄进度条
    addPresenter(R.id.progress_view, new ProgressPresenter());
    // 摄像头预览
    addPresenter(R.id.preview, new PreviewPresenter());
    // 退出按钮
    addPresenter(R.id.close_view, new ExitPresenter());
    // 闪光灯按钮
    addPresenter(R.id.flash_view, new FlashToggleController());
    // 美颜按钮
    addPresenter(R.id.beauty_view, new BeautyPresenter());
    // 拍摄按钮
    addPresenter(R.id.shoot_view, new ShootController());
    // 删除片段按钮
    addPresenter(R.id.delete_segment_view, new DeleteSegmentPresenter());
    // 切换前后摄像头
    addPresenter(R.id.switch_camera_view, new SwitchCameraController());
    // 选取音乐
    addPresenter(R.id.button_switch_music, new MusicPanel());
    // 完成录制
    addPresenter(R.id.finish_record_layout, new FinishRecordPanel());
    // 下半页布局
    addPresenter(R.id.bottom_bar_layout, new BottomBarPresenter());
    // 倒计时
    addPresenter(R.id.countdown_view, new CountdownPanel());

    // Photo import is added only when DeviceConfig.isUVideo is set.
    if (DeviceConfig.isUVideo) {
      // 导入照片
      addPresenter(R.id.import_photo_layout, new ImportPhotoPresenter());
    }
  }
}
