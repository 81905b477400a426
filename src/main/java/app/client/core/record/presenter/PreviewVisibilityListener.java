/*
 * Recording progress listener for the ExitPresenter's close button. It shows the button when
 * handleFrame reports a recorded file and hides it on each step change. Both run after the
 * GuardedProgressAdapter base call.
 */
package app.client.core.record.presenter;

import android.view.View;

import camera.proto.MediaFileInfo;
import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;

public class PreviewVisibilityListener extends GuardedProgressAdapter {
    public final ExitPresenter presenter;

    public PreviewVisibilityListener(ExitPresenter presenter, RecordPanelBase recordPanel) {
        super(recordPanel);
        this.presenter = presenter;
    }

    /**
     * @param segmentIndex 分段ID
     * @param fileInfo     拍摄文件信息
     * @param finalize     是否最后一个文件
     */
    @Override
    public void handleFrame(int segmentIndex, MediaFileInfo fileInfo, boolean finalize) {
        super.handleFrame(segmentIndex, fileInfo, finalize);

        ViewUtils.setVisibility(presenter.closeView, View.VISIBLE, true);
    }

    /**
     * 步骤变化
     *
     * @param index 步骤下标
     */
    @Override
    public void handleStep(int index) {
        super.handleStep(index);

        ViewUtils.setVisibility(presenter.closeView, View.INVISIBLE, true);
    }
}
