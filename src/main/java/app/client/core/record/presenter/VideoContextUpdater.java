/*
 * Records encoding statistics into the draft's video context from record delegate callbacks. Every
 * write is submitted to RecordVideoContext's single-thread executor, so the writes run in
 * submission order off the callback thread. Nothing is submitted once that executor is shut down.
 */
package app.client.core.record.presenter;

import f.j.d.da.c.GuardedProgressAdapter;
import f.j.d.da.draft.Draft2;

public class VideoContextUpdater extends GuardedProgressAdapter {
    public final RecordVideoContext videoContext;
    public int progressCount = 0;

    public VideoContextUpdater(RecordVideoContext recordVideoContext, RecordPanelBase recordPanelBase) {
        super(recordPanelBase);
        this.videoContext = recordVideoContext;
    }

    @Override
    public void handleProgress(float progress) {
        super.handleProgress(progress);
        if (this.progressCount == 20) {
            this.progressCount = 0;
        } else {
            this.progressCount++;
        }
        // Only a progress of 1.0 or more copies the project's average bitrate and fps into the
        // draft.
        if (progress >= 1.0f && !this.videoContext.videoContextExecutor.isShutdown()) {
            this.videoContext.videoContextExecutor.submit(() -> {
                Draft2 draft = (Draft2) RecordVideoContext.progressDraft(this.videoContext);
                // The draft is looked up when the task runs, not when it is queued, and a null
                // draft skips the update.
                if (draft == null) {
                    return;
                }
                ((Draft2) RecordVideoContext.bitrateDraft(this.videoContext)).mVideoContext.mHwBitrate = (int) draft.mVideoProject.getAverageBitrate();
                ((Draft2) RecordVideoContext.fpsDraft(this.videoContext)).mVideoContext.mRealFps = draft.mVideoProject.getAverageFps();
            });
        }
    }

    @Override
    public void handleStep(int step) {
        super.handleStep(step);
        if (!this.videoContext.videoContextExecutor.isShutdown()) {
            // Every step adds one to mSeparate.
            this.videoContext.videoContextExecutor.submit(() -> ((Draft2) RecordVideoContext.segmentDraft(this.videoContext)).mVideoContext.mSeparate++);
        }
        // Step 0 also stores the delegate's encode type and the fixed recorder name.
        if (step == 0 && !this.videoContext.videoContextExecutor.isShutdown()) {
            this.videoContext.videoContextExecutor.submit(() -> {
                ((Draft2) RecordVideoContext.encodeTypeDraft(this.videoContext)).mVideoContext.mEncodeType = this.videoContext.recordDelegate.getEncodeType();
                ((Draft2) RecordVideoContext.recorderNameDraft(this.videoContext)).mVideoContext.mRecorderName = "NEW-RECORDER";
            });
        }
    }
}
