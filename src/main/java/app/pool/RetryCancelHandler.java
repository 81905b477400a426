/*
 * Pending action run when the camera is released. It cancels both queued runnables so neither
 * fires later, then runs the retry runnable on the handler's looper, which finds the camera free
 * and starts preview.
 */
package app.pool;

public class RetryCancelHandler implements RetryStartPreviewHelper.RetryAction {

    public RetryCancelHandler(RetryStartPreviewHelper owner) {
        this.owner = owner;
    }

    public final RetryStartPreviewHelper owner;

    @Override
    public void execute() {
        RetryStartPreviewHelper.getHandler(owner).removeCallbacks(RetryStartPreviewHelper.getRetryRunnable(owner));
        RetryStartPreviewHelper.getHandler(owner).removeCallbacks(RetryStartPreviewHelper.getStartPreviewRunnable(owner));
        RetryStartPreviewHelper.runOn(owner, RetryStartPreviewHelper.getRetryRunnable(owner));
    }
}
