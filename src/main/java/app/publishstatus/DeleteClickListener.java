/*
 * Click handler for the failure view's delete action; it opens the fragment's confirmation dialog
 * for the fragment's current upload task id.
 */
package app.publishstatus;

import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final PublishStatusFragment fragment;

    public DeleteClickListener(PublishStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PublishStatusFragment.showDeleteConfirmDialogFor(fragment, fragment.uploadTask.taskId);
    }
}
