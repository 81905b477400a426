/*
 * Lazily built single dispatcher that forwards task events to the one DownloadEventListener given
 * to setListener. Every method is synchronized on the instance, so a listener swap never
 * interleaves with a delivery. Each callback runs on the caller's thread while that lock is held.
 */
package download.manager;

public class DownloadEventDispatcher {
    public DownloadEventListener listener;

    public static DownloadEventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        public static final DownloadEventDispatcher INSTANCE = new DownloadEventDispatcher();
    }

    /**
     * Events are dropped when no listener is set.
     */
    public synchronized void notifyTaskCompleted(final DownloadTask task) {
        if (listener != null) {
            listener.onTaskCompleted(task);
        }
    }

    public synchronized void notifyTaskStopped(final DownloadTask task) {
        if (listener != null) {
            listener.onTaskStopped(task);
        }
    }

    public synchronized void notifyTaskChanged(final DownloadTask task) {
        if (listener != null) {
            listener.onTaskChanged(task);
        }
    }

    public synchronized void notifyTaskRemoved(final int taskId) {
        if (listener != null) {
            listener.onTaskRemoved(taskId);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns delivery off.
     */
    public synchronized void setListener(final DownloadEventListener listener) {
        this.listener = listener;
    }
}
