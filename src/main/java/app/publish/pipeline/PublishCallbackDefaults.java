/*
 * Holds the fallbacks that the default methods of PublishManager.PublishCallback forward to. Every
 * event hook here has an empty body, so a listener that does not override a hook ignores that
 * event. The callback argument is passed in but never read.
 */
package app.publish.pipeline;

public final class PublishCallbackDefaults {
    /**
     * Returns true only for stage 1, whatever the callback is. forEachListener therefore skips
     * listeners that keep the default accept for every other stage.
     */
    public static boolean acceptsUploadType(PublishManager.PublishCallback callback, int type) {
        return type == 1;
    }

    public static void onUpdate(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onRetry(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onEncodeStart(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onPrepare(PublishManager.PublishCallback callback, PublishTask id) {
    }

    public static void onDelete(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onCancel(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onStateChanged(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onTaskCreated(PublishManager.PublishCallback callback, PublishTask task) {

    }

    public static void onEncodeEnd(PublishManager.PublishCallback callback, PublishTask task) {

    }

    public static void onRelease(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onEncodeFailed(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onEncodeSuccess(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onUploadProgress(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onUploadFinish(PublishManager.PublishCallback callback, PublishTask task) {
    }

    public static void onUploadEnd(PublishManager.PublishCallback callback, PublishTask task) {
    }
}
