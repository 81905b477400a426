/*
 * Receives manager-wide task events: removal passes only the id, and the other events pass the
 * task itself.
 */
package download.manager;

public interface DownloadEventListener {
    void onTaskCompleted(final DownloadTask task);

    void onTaskStopped(final DownloadTask task);

    void onTaskChanged(final DownloadTask task);

    void onTaskRemoved(final int taskId);
}
