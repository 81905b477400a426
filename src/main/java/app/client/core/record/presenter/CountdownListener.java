/*
 * Ties the countdown button to recorder callbacks. After the base adapter runs, handleStep hides
 * the button and handleFrame shows it again, both with animation.
 */
package app.client.core.record.presenter;

import android.view.View;

import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;
import camera.proto.MediaFileInfo;

/**
 * 根据录制状态显示或隐藏倒计时按钮。
 */
public class CountdownListener extends GuardedProgressAdapter {
  public final CountdownPanel countdownPresenter;

  public CountdownListener(CountdownPanel countdownPresenter, RecordPanelBase panelBase) {
    // The panel goes to the guarded base adapter; the presenter is kept for its countdownView.
    super(panelBase);

    this.countdownPresenter = countdownPresenter;
  }

  @Override
  public void handleFrame(int len, MediaFileInfo mediaFileInfo, boolean configChanged) {
    super.handleFrame(len, mediaFileInfo, configChanged);
    ViewUtils.setVisibilityAnimated(countdownPresenter.countdownView, View.VISIBLE, true);
  }

  @Override
  public void handleStep(int progress) {
    super.handleStep(progress);
    ViewUtils.setVisibilityAnimated(countdownPresenter.countdownView, View.INVISIBLE, true);
  }
}
