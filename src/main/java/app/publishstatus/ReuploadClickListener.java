/*
 * Retry handler of the failure view. It logs a "reupload" stat, asks PublishManager to retry the
 * fragment's current task by id, then dismisses the fragment, allowing state loss.
 */
package app.publishstatus;

import android.view.View;

import app.feed.report.StatLogger;
import app.publish.pipeline.PublishManager;

public class ReuploadClickListener implements View.OnClickListener {
    public final PublishStatusFragment fragment;

    public ReuploadClickListener(PublishStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatLogger.log("reupload", 980);
        PublishManager.getInstance().retryTask(fragment.uploadTask.taskId);
        fragment.dismissAllowingStateLoss();
    }
}
