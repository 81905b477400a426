/*
 * Panel with no views of its own. On bind it sets CameraReporter's step to "before_record" and
 * registers RecordStateLogger, which moves that step along as recording progresses.
 */
package app.client.core.record.presenter;

import camera.stats.CameraReporter;
import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;

public final class RecordStartPresenter extends RecordPanelBase {

    @Override
    public void onBind(Draft2 project, RecordContext segments) {
        super.onBind(project, segments);

        CameraReporter.setStep("before_record");
        recordDelegate.addRecordListener(new RecordStateLogger(this, this));
    }
}
