/*
 * Positive-button handler of the delete confirmation dialog. It logs a "cancel" stat, asks
 * PublishManager to cancel the task whose id was captured at construction, then dismisses the
 * status fragment, allowing state loss.
 */
package app.publishstatus;

import app.feed.report.StatLogger;
import app.publish.pipeline.PublishManager;
import app.ui.dialog.DesignAlertDialog;

public class CancelDeleteListener implements DesignAlertDialog.ButtonClickListener {
    public final PublishStatusFragment fragment;
    public final long taskId;

    public CancelDeleteListener(PublishStatusFragment fragment, long taskId) {
        this.fragment = fragment;
        this.taskId = taskId;
    }

    @Override
    public void onClick(DesignAlertDialog dialog) {
        StatLogger.log("cancel", 980);
        PublishManager.getInstance().cancelTask(taskId);
        fragment.dismissAllowingStateLoss();
    }
}
