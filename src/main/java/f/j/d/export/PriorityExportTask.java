/*
 * Export task with a fixed priority whose run() hands the task to PriorityExportScheduler instead
 * of starting it directly. The scheduler later calls startOrResume, which either starts the export
 * or resumes it after a preemption, based on the suspended flag. The task keeps its own copy of
 * the listener so the scheduler can read it and wrap it.
 */
package f.j.d.export;

import android.content.Context;
import android.util.Log;

import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import com.kwai.video.editorsdk2.ExportTask;

import app.player.analytics.AnalyticsEvent;

public final class PriorityExportTask extends ExportTask {

    /**
     * Compared by the scheduler: a higher value preempts a lower one, and a value below 1 is held
     * back while scheduling is paused.
     */
    public final int priority;
    /**
     * Copy of the listener last set, kept so the scheduler can read and wrap it; release clears
     * it.
     */
    public ExportEventListener eventListener;
    /**
     * Set by suspend and cleared by resume. It makes startOrResume choose between resuming and a
     * first start.
     */
    public boolean suspended;
    /** What the export is reported under: its output path, the event and a description. */
    public String statPath;
    public AnalyticsEvent statEvent;
    public String statDescription;

    public PriorityExportTask(Context context,
                              EditorSdk2.VideoEditorProject project,
                              String outputFile,
                              EditorSdk2.ExportOptions exportOptions,
                              int priority) {
        super(context, project, outputFile, exportOptions);
        this.priority = priority;
    }

    @Override
    public void cancel() {
        super.cancel();
        Log.i("PriorityExportTask", "ExportTask(" + hashCode() + ") cancel");
    }

    public void setStatInfo(String path, AnalyticsEvent event, String description) {
        statPath = path;
        statEvent = event;
        statDescription = description;
    }

    public void startOrResume() {
        if (suspended) {
            resume();
        } else {
            // Calls the base run directly, because this class's run would resubmit the task to the
            // scheduler.
            super.run();
            Log.i("PriorityExportTask", "ExportTask(" + hashCode() + ") run");
        }
    }

    public ExportEventListener getExportEventListener() {
        return eventListener;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public void release() {
        super.release();
        eventListener = null;
        Log.i("PriorityExportTask", "ExportTask(" + hashCode() + ") release");
    }

    @Override
    public void resume() {
        super.resume();
        suspended = false;
        Log.i("PriorityExportTask", "ExportTask(" + hashCode() + ") resume");
    }

    @Override
    public void run() {
        // The scheduler may start the task at once, queue it, or preempt a lower-priority task for
        // it.
        PriorityExportScheduler.submitTask(this);
    }

    @Override
    public void setExportEventListener(ExportEventListener listener) {
        super.setExportEventListener(listener);
        eventListener = listener;
    }

    @Override
    public void suspend() {
        super.suspend();
        suspended = true;
        Log.i("PriorityExportTask", "ExportTask(" + hashCode() + ") suspend");
    }
}
