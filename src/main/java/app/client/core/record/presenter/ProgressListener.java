/*
 * Feeds recorder callbacks into the progress bar. handleProgress passes the fraction to
 * ProgressController, and handleFrame asks it to push a finished segment. handleStatus asks it to
 * delete one and clears the pending highlight, and handleStep clears the highlight and shows the
 * bar.
 */
package app.client.core.record.presenter;

import android.util.Log;
import android.view.View;

import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;
import camera.proto.MediaFileInfo;

/**
 * 让进度条响应录制镜头的结束。
 */
public class ProgressListener extends GuardedProgressAdapter {
  public final ProgressPresenter progressPresenter;

  public ProgressListener(ProgressPresenter progressPresenter, RecordPanelBase panelBase) {
    super(panelBase);

    this.progressPresenter = progressPresenter;
  }

  @Override
  public void handleFrame(int len, MediaFileInfo mediaFileInfo, boolean configChanged) {
    progressPresenter.progressHelper.requestPush();
    Log.i("RecordProgressPresenter", "segment end");
  }

  @Override
  public void handleStatus(int error) {
    super.handleStatus(error);
    progressPresenter.progressHelper.requestDelete();
    // Clearing the highlight here also drops a delete armed with PositionEvent(1).
    progressPresenter.progressView.clearPendingSegment();
  }

  @Override
  public void handleStep(int progress) {
    progressPresenter.progressView.clearPendingSegment();
    // Shows the bar again in case a visibility event had hidden it.
    ViewUtils.setVisibilityAnimated(progressPresenter.progressView, View.VISIBLE, true);
  }

  @Override
  public void handleProgress(float progress) {
    progressPresenter.progressHelper.setProgressFraction(progress);
    Log.i("RecordProgressPresenter", "progress = " + progress);
  }
}
