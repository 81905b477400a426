/*
 * Recording listener that keeps CameraReporter's current step name in step with recording.
 * handleStep sets "during_record", handleFrame sets "after_record" only when isLast is true, and
 * onFinish goes back to "before_record", the same value RecordStartPresenter sets on bind. Each
 * override calls the adapter's method first.
 */
package app.client.core.record.presenter;

import f.j.d.da.c.GuardedProgressAdapter;
import camera.stats.CameraReporter;
import camera.proto.MediaFileInfo;

public class RecordStateLogger extends GuardedProgressAdapter {
    public final RecordStartPresenter editor;

    public RecordStateLogger(RecordStartPresenter editor, RecordPanelBase host) {
        super(host);
        this.editor = editor;
    }

    @Override
    public void handleFrame(int index, MediaFileInfo mediaFileInfo, boolean isLast) {
        super.handleFrame(index, mediaFileInfo, isLast);

        if (isLast) {
            CameraReporter.setStep("after_record");
        }
    }

    @Override
    public void handleStep(int index) {
        super.handleStep(index);

        CameraReporter.setStep("during_record");
    }

    @Override
    public void onFinish() {
        super.onFinish();

        CameraReporter.setStep("before_record");
    }
}
