/*
 * Keeps the delete button in step with recorder callbacks. handleFrame enables and shows it;
 * handleStep disables, deselects and hides it; onFinish deselects and hides it. Clearing the
 * selection drops any half-done two-tap delete.
 */
package app.client.core.record.presenter;

import android.view.View;

import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;
import camera.proto.MediaFileInfo;

/**
 * 根据录制状态更新删除按钮
 */
public class DeleteSegmentListener extends GuardedProgressAdapter {
  public final DeleteSegmentPresenter deletePresenter;

  public DeleteSegmentListener(DeleteSegmentPresenter deletePresenter, RecordPanelBase panelBase) {
    super(panelBase);
    this.deletePresenter = deletePresenter;
  }

  @Override
  public void handleFrame(int len, MediaFileInfo mediaFileInfo, boolean configChanged) {
    deletePresenter.deleteButton.setEnabled(true);
    ViewUtils.setVisibilityAnimated(deletePresenter.deleteButton, View.VISIBLE, true);
  }

  @Override
  public void handleStep(int progress) {
    deletePresenter.deleteButton.setEnabled(false);
    deletePresenter.deleteButton.setSelected(false);
    ViewUtils.setVisibilityAnimated(deletePresenter.deleteButton, View.INVISIBLE, true);
  }

  @Override
  public void onFinish() {
    // Unlike handleStep, this leaves the enabled flag unchanged.
    deletePresenter.deleteButton.setSelected(false);
    ViewUtils.setVisibilityAnimated(deletePresenter.deleteButton, View.INVISIBLE, true);
  }
}
