/*
 * Retries a failed upload: on click it logs a reupload statistic and asks the publish manager to
 * retry the task with this id.
 */
package app.feed.card;

import android.view.View;

import app.feed.report.StatLogger;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;

public class ReuploadClickListener implements View.OnClickListener {
    public final UploadCardPresenter presenter;
    public final PublishTask task;

    public ReuploadClickListener(UploadCardPresenter presenter, PublishTask task) {
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        StatLogger.log("reupload", 980);
        PublishManager.getInstance().retryTask(task.taskId);
    }
}
