/*
 * Keeps publish requests in a thread-safe list. On construction it registers a connectivity
 * receiver on the application context, and that receiver calls back into this queue when the
 * device moves onto Wi-Fi.
 */
package app.publish.pipeline;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.upload.media.UploadParams;

import app.core.bridge.context.AppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PublishTaskQueue {
    /**
     * The list is copy-on-write, so iteration works on a snapshot and tasks added during a resume
     * pass are not visited in that pass.
     */
    public final List<PublishTask2> tasks = new CopyOnWriteArrayList<>();

    public PublishTaskQueue() {
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppContext.getContext().registerReceiver(receiver, filter);
    }

    public List<PublishTask2> getTasks() {
        return tasks;
    }

    /**
     * Resubmits every task whose upload source is marked Wi-Fi-only. Tasks with no upload source
     * are skipped.
     */
    public void resumeWifiOnlyTasks() {
        for (PublishTask2 task : tasks) {
            UploadParams params = task.uploadSource;
            if (params != null) {
                if (params.mWifiOnly) {
                    PublishManager.getInstance().submit(task);
                }
            }
        }
    }

    public void addTask(PublishTask2 task) {
        tasks.add(task);
    }
}
