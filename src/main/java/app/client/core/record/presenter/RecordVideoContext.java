/*
 * Holds a single-thread executor on which VideoContextUpdater writes encoding statistics into the
 * draft's video context, so those writes run one at a time off the caller's thread. On bind it
 * registers that updater. On destroy it shuts the executor down, after which the updater stops
 * submitting work.
 */
package app.client.core.record.presenter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import f.j.d.da.draft.Draft2;
import app.core.main.record.presenter.context.RecordContext;
import net.galtator.NamedThreadFactory;

public final class RecordVideoContext extends RecordPanelBase {
    public final ExecutorService videoContextExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("RecordVideoContext"));

    /**
     * Each static accessor below returns the bound draft for VideoContextUpdater's tasks, which
     * cast it to Draft2.
     */
    public static Object progressDraft(RecordVideoContext videoContext) {
        return videoContext.getModel();
    }

    public static Object bitrateDraft(RecordVideoContext videoContext) {
        return videoContext.getModel();
    }

    public static Object fpsDraft(RecordVideoContext videoContext) {
        return videoContext.getModel();
    }

    public static Object encodeTypeDraft(RecordVideoContext videoContext) {
        return videoContext.getModel();
    }

    public static Object recorderNameDraft(RecordVideoContext videoContext) {
        return videoContext.getModel();
    }

    public static Object segmentDraft(RecordVideoContext videoContext) {
        return videoContext.getModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow drops queued tasks and interrupts a running one.
        this.videoContextExecutor.shutdownNow();
    }

    @Override
    public void onBind(Draft2 draftToBind, RecordContext recordContext) {
        super.onBind(draftToBind, recordContext);
        this.recordDelegate.addListener(new VideoContextUpdater(this, this));
    }
}
