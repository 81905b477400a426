/*
 * Forwards three publish callbacks to the resource manager, each with its own bit flag: 1 on
 * update, 2 on upload finish and 4 on release. A resource is taken when its opportunity bits
 * include that flag.
 */
package app.publish.pipeline;

public final class UselessResourceListener implements PublishManager.PublishCallback {
    public final UselessResourceManager manager;

    public UselessResourceListener(UselessResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpdate(PublishTask task) {
        manager.releaseResources(task.taskId, 1);
    }

    @Override
    public void onRelease(PublishTask task) {
        manager.releaseResources(task.taskId, 4);
    }

    @Override
    public void onUploadFinish(PublishTask task) {
        manager.releaseResources(task.taskId, 2);
    }
}
