/*
 * Each override first runs the base adapter's handling. handleFrame and handleStatus then save the
 * bound Draft2 through RecordRecovery, and onFinish clears the saved copy. getHostForSegments and
 * getHostForMusic return the same model.
 */
package app.client.core.record.presenter;

import f.j.d.da.c.GuardedProgressAdapter;
import f.j.d.da.draft.Draft2;
import app.core.main.record.helper.RecordRecovery;
import camera.proto.MediaFileInfo;

/**
 * 片段变化时保存录制工程, 结束时清除保存的工程。
 */
public class SegmentStateListener extends GuardedProgressAdapter {
  public final RecordResultPresenter presenter;

  public SegmentStateListener(RecordResultPresenter presenter, RecordPanelBase panelBase) {
    super(panelBase);

    this.presenter = presenter;
  }

  @Override
  public void handleFrame(int len, MediaFileInfo mediaFileInfo, boolean configChanged) {
    super.handleFrame(len, mediaFileInfo, configChanged);
    RecordRecovery.saveProject((Draft2) RecordResultPresenter.getHostForSegments(presenter));
  }

  @Override
  public void handleStatus(int error) {
    super.handleStatus(error);
    RecordRecovery.saveProject((Draft2) RecordResultPresenter.getHostForMusic(presenter));
  }

  @Override
  public void onFinish() {
    super.onFinish();
    RecordRecovery.clearSavedProject();
  }
}
