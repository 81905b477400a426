/*
 * Drives the shoot button. Taps and long presses arrive through ShootTouchHandler, and
 * stopRecordingWithMode ends a recording. A tap with the countdown preference on plays the
 * countdown before startRecording, while anything else starts at once. The stopRequested flag is
 * shared with RecordStateListener, which repeats the stop on progress and clears it on frame, and
 * with ShootAnimationListener, which checks it when the countdown starts.
 */
package app.client.core.record.presenter;

import android.os.SystemClock;

import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.widget.RecordShootView;

import app.bridge.RecordPrefs;
import app.bridge.StorageDirs;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import camera.stats.CameraReporter;
import app.core.main.record.helper.CountdownAnimator;
import app.core.main.record.helper.ProjectUtils;

public final class ShootController extends RecordPanelBase {
    public RecordShootView shootView;
    public CountdownAnimator countdownAnimator;
    /**
     * True from a stop request until the next frame callback or the next start.
     */
    public boolean stopRequested;

    @Override
    public void bindViews() {
        super.bindViews();
        this.shootView = (RecordShootView) findView(R.id.shoot_view);
    }

    public void stopIfRecording() {
        if (this.stopRequested) {
            this.recordDelegate.stopRecording();
        }
    }

    @Override
    public void onBind(Draft2 draftToBind, RecordContext recordContext) {
        super.onBind(draftToBind, recordContext);
        addFragmentCallback(new ShootFragmentCallback(this));
        this.recordDelegate.addListener(new ShootListener(this, this));
        this.recordDelegate.addListener(new RecordStateListener(this, this));
        this.eventBus.register(new ShootVisibilityHandler(this));
        this.shootView.setShootTouchListener(new ShootTouchHandler(this));
        this.countdownAnimator = new CountdownAnimator(this.activity);
    }

    public void startCountdownOrRecord(int mode) {
        // Only mode 1, used for taps, gets the countdown. Mode 4 from a long press always starts
        // immediately.
        if (RecordPrefs.getOpenCountdown() && mode == 1) {
            this.countdownAnimator.show(new ShootAnimationListener(this, mode));
        } else {
            startRecording(mode);
        }
    }

    public void startRecording(int mode) {
        this.stopRequested = false;
        if (this.recordDelegate.isRecording()) {
            return;
        }
        long elapsedRealtime;
        // Start time, so the report below carries how long the delegate took to start, for example
        // 120 when it returned 120 ms later.
        elapsedRealtime = SystemClock.elapsedRealtime();
        // Returns without reporting or animating when the delegate refuses to start.
        if (!this.recordDelegate.startRecording(StorageDirs.getRecordDir().getAbsolutePath(), ProjectUtils.getMusicDuration(getModel()), 1.0f, 0)) {
            return;
        }
        CameraReporter.reportRecordInfo(4, this.recordDelegate.getEncodeType(), SystemClock.elapsedRealtime() - elapsedRealtime);
        if (mode == 4) {
            this.shootView.startRecordAnimation();
        } else {
            this.shootView.startShootAnimation();
        }
        CameraReporter.reportStartRecord(mode);
    }

    public void stopRecordingWithMode(int mode) {
        if (this.countdownAnimator != null) {
            // A pending countdown is cancelled even when nothing is recording, so a stop during
            // the countdown prevents the start.
            this.countdownAnimator.cancel();
        }
        if (!this.recordDelegate.isRecording()) {
            return;
        }
        this.shootView.resumeAnimation();
        this.stopRequested = true;
        this.recordDelegate.stopRecording();
        CameraReporter.reportStopRecord(mode);
    }
}
