/*
 * Delayed retry step. It does nothing once retrying stops; while the camera is still in use it
 * schedules the next delayed attempt, and otherwise it starts preview at once.
 */
package app.pool;

public class RetryRunnable implements Runnable {
    public RetryRunnable(RetryStartPreviewHelper owner) {

        this.owner = owner;
    }

    public final RetryStartPreviewHelper owner;

    @Override
    public void run() {
        if (!RetryStartPreviewHelper.isRetry(owner)) {
            return;
        }

        if (RetryStartPreviewHelper.isCameraUsing()) {
            RetryStartPreviewHelper.retryPreview(owner);
        } else {
            RetryStartPreviewHelper.getStartPreviewRunnable(owner).run();
        }
    }
}
