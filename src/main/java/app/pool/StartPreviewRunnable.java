/*
 * Final step of a preview attempt. It logs and calls the helper's listener onStartPreview, reading
 * the listener at run time and doing nothing if it is null.
 */
package app.pool;

import com.kwai.camerasdk.log.Log;

public class StartPreviewRunnable implements Runnable {

    public StartPreviewRunnable(RetryStartPreviewHelper owner) {
        this.owner = owner;
    }

    public final RetryStartPreviewHelper owner;

    @Override
    public void run() {
        if (RetryStartPreviewHelper.getListener(owner) != null) {
            Log.d("RetryStartPreviewHelper", "mStartPreviewRunnable execStartPreview");
            RetryStartPreviewHelper.getListener(owner).onStartPreview();
        }
    }
}
