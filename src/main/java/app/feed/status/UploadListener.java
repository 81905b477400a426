/*
 * Forwards every publish callback for tasks of type 2 to its owning UploadStatusBar. Each callback
 * makes the bar recount its tasks through refreshState, whichever stage of the task fired.
 */
package app.feed.status;

import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;

public class UploadListener implements PublishManager.PublishCallback {

    public final UploadStatusBar owner;

    public UploadListener(UploadStatusBar owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(int taskType) {
        // Only task type 2 is accepted; callbacks for other types are not routed here.
        return taskType == 2;
    }

    @Override
    public void onTaskCreated(PublishTask encodeTask) {
        owner.refreshState();
    }

    @Override
    public void onStateChanged(PublishTask task) {
        owner.refreshState();
    }

    @Override
    public void onEncodeEnd(PublishTask encodeTask) {
        owner.refreshState();
    }

    @Override
    public void onPrepare(PublishTask encodeTask) {
        owner.refreshState();
    }

    @Override
    public void onUploadEnd(PublishTask task) {
        owner.refreshState();
    }

}
