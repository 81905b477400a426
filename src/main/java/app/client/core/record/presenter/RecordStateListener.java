/*
 * Progress listener for the shoot button. It reports recording stats, sets the has-recorded-video
 * preference, and shows the shoot button on each step. While a stop has been requested, it repeats
 * the stop on every progress callback until the next frame callback clears the request.
 */
package app.client.core.record.presenter;

import android.view.View;
import camera.proto.MediaFileInfo;
import app.bridge.AppPreferences;
import f.j.d.da.c.GuardedProgressAdapter;
import camera.stats.CameraReporter;
import app.util.ViewUtils;

public class RecordStateListener extends GuardedProgressAdapter {
    public final ShootController shootController;

    public RecordStateListener(ShootController controller, RecordPanelBase recordPanelBase) {
        super(recordPanelBase);
        this.shootController = controller;
    }

    @Override
    public void handleFrame(int frameCount, MediaFileInfo lastInfo, boolean isFinished) {
        super.handleFrame(frameCount, lastInfo, isFinished);
        CameraReporter.reportVideoFps(lastInfo, this.shootController.recordDelegate);
        CameraReporter.reportRecordInfo(5, this.shootController.recordDelegate.getEncodeType(), 0);
        if (isFinished) {
            CameraReporter.reportCameraFps(this.shootController.recordDelegate);
        }
        // A frame callback ends the stop request that ShootController.stopRecordingWithMode set.
        this.shootController.stopRequested = false;
    }

    @Override
    public void handleStep(int step) {
        super.handleStep(step);
        // Written only the first time, then left alone.
        if (!AppPreferences.hasRecordVideo()) {
            AppPreferences.setHasRecordVideo(true);
        }
        if (step == 0) {
            CameraReporter.reportCameraFps(this.shootController.recordDelegate);
        }
        ViewUtils.setVisibilityAnimated(this.shootController.shootView, View.VISIBLE, true);
    }

    @Override
    public void handleProgress(float progress) {
        super.handleProgress(progress);
        // Calls stopRecording again only while stopRequested is set.
        this.shootController.stopIfRecording();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        CameraReporter.reportRecordInfo(3, this.shootController.recordDelegate.getEncodeType(), 0);
    }
}
