/*
 * Adapts PublishManager callbacks to the status manager: encode end shows the status dialog for
 * the task alone, and upload end builds a feed first and shows the dialog with it.
 */
package app.publishstatus;

import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;

public class PublishStatusListener implements PublishManager.PublishCallback {
    public final PublishStatusManager manager;

    public PublishStatusListener(PublishStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEncodeEnd(PublishTask task) {
        PublishStatusManager.showFragmentFromListener(manager, task);
    }

    @Override
    public void onUploadEnd(PublishTask task) {
        PublishStatusManager.publishFromListener(manager, task);
    }
}
