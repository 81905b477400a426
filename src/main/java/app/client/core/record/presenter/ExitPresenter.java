/*
 * Handles leaving the record screen. Close clicks and back presses both reach a back-press
 * callback; while recording, it shows a confirm dialog and consumes the press. Confirming sets
 * exiting, deletes the record directory on the IO executor and re-issues the back press. The
 * callback then lets that press through because exiting is true.
 */
package app.client.core.record.presenter;

import android.widget.ImageView;

import com.dalrario.kwik.record.R;

import app.bridge.StorageDirs;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import camera.stats.CameraReporter;
import app.ui.dialog.DesignAlertDialog;
import f.j.d.theme.view.ThemeViews;
import app.util.DialogUtils;
import app.util.ThreadPools;
import app.util.TouchFeedback;
import app.util.file.FileUtils2;

/**
 * 该类负责关闭按钮
 */
public final class ExitPresenter extends RecordPanelBase {
  public ImageView closeView;

  /**
   * 是否已确认退出录制.
   */
  public boolean exiting;

  @Override
  public void bindViews() {
    super.bindViews();
    closeView = (ImageView) findView(R.id.close_view);
  }

  public void exitRecord() {
    // Returns early once destroyed, so a late confirm does not drive a torn-down activity.
    if (isDestroyed()) {
      return;
    }

    // The deletion runs in the background and is not awaited before leaving.
    ThreadPools.IO_EXECUTOR.submit(() -> FileUtils2.delete(StorageDirs.getRecordDir()));
    activity.onBackPressed();
  }

  public void showExitDialog() {
    DesignAlertDialog.Builder builder = new DesignAlertDialog.Builder();
    builder.setNegativeTextColor(R.color.color_177fe2);
    builder.setPositiveTextColor(R.color.color_e52556);
    builder.setMessage(R.string.record_exit_prompt);
    builder.setNegativeButton(R.string.cancel, null);
    builder.setPositiveButton(R.string.exit, v -> {
      // This must be set before exitRecord; otherwise its onBackPressed would reach the callback
      // while still recording and reopen the dialog.
      exiting = true;
      exitRecord();
    });

    DialogUtils.showFragment(activity, builder.build());
  }

  @Override
  public void onBind(Draft2 model, RecordContext rc) {
    super.onBind(model, rc);

    recordDelegate.addListener(new PreviewVisibilityListener(this, this));

    eventBus.register(new PreviewEventSubscriber(this));

    activity.addBackPressCallback(() -> {
      if (exiting) {
        return false;
      }

      if (recordDelegate.isRecording()) {
        showExitDialog();
        return true;
      }

      return false;
    });

    ThemeViews.applyThemedImageRes(2, closeView, R.drawable.ic_titlebar_close_shadow);

    closeView.setOnClickListener(v -> {
      // Goes through the back-press callback, so a click while recording asks for confirmation
      // first.
      activity.onBackPressed();
      CameraReporter.reportCameraClose();
    });
    TouchFeedback.setPressScale(closeView);
  }
}
