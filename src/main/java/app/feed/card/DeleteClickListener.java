/*
 * Opens the delete confirmation for a failed upload card by passing the task's id to the presenter
 * that builds the dialog.
 */
package app.feed.card;

import android.view.View;

import app.publish.pipeline.PublishTask;

public class DeleteClickListener implements View.OnClickListener {
    public final PublishTask task;
    public final UploadCardPresenter presenter;

    public DeleteClickListener(UploadCardPresenter presenter, PublishTask task) {
        this.presenter = presenter;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        presenter.showDeleteDialog(task.taskId);
    }
}
