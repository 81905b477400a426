/*
 * Connects recording callbacks to FinishRecordPanel. A frame callback publishes the video when the
 * panel has a pending stop or the file is final. A step change enables the finish button and shows
 * its layout. onFinish disables the button and hides the layout.
 */
package app.client.core.record.presenter;

import android.view.View;
import camera.proto.MediaFileInfo;
import f.j.d.da.c.GuardedProgressAdapter;
import app.util.ViewUtils;

public class RecordPanelListener extends GuardedProgressAdapter {
    public final FinishRecordPanel panel;


    public RecordPanelListener(FinishRecordPanel panel, RecordPanelBase presenter) {
        super(presenter);
        this.panel = panel;
    }

    /**
     * @param segmentId 分段ID
     * @param finfo     拍摄文件信息
     * @param finalize  是否最后一个文件
     */
    @Override
    public void handleFrame(int segmentId, MediaFileInfo finfo, boolean finalize) {
        super.handleFrame(segmentId, finfo, finalize);

        if (panel.pendingStop || finalize) {  //是最后一个videoBean文件，合成视频
            // Cleared before publishing so that a later frame callback does not publish a second
            // time.
            panel.pendingStop = false;
            panel.publishVideo();
        }

    }

    /**
     * 步骤变化
     *
     * @param index 步骤下标
     */
    @Override
    public void handleStep(int index) {
        super.handleStep(index);
        panel.finishButton.setEnabled(true);  //可点击
        // onFinish hides the layout with View.INVISIBLE, which keeps its space.
        ViewUtils.setVisibility(panel.finishLayout, View.VISIBLE, true);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        panel.finishButton.setEnabled(false);
        ViewUtils.setVisibility(panel.finishLayout, View.INVISIBLE, true);
    }


}
