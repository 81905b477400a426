/*
 * Runs when the delete dialog's positive button is pressed: it logs a cancel statistic, then asks
 * the publish manager to cancel the task with this id.
 */
package app.feed.card;

import app.feed.report.StatLogger;
import app.publish.pipeline.PublishManager;
import app.ui.dialog.DesignAlertDialog;

public class DeleteConfirmListener implements DesignAlertDialog.ButtonClickListener {
    public final UploadCardPresenter presenter;

    public final long taskId;

    public DeleteConfirmListener(UploadCardPresenter presenter, long taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public void onClick(DesignAlertDialog designAlertDialog) {
        StatLogger.log("cancel", 980);
        PublishManager.getInstance().cancelTask(taskId);
    }
}
