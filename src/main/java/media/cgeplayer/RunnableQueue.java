/*
 * Thread-safe queue of deferred tasks, run in arrival order by drain on the calling thread. drain
 * stops at the first task that throws and logs its message; that task is lost and later tasks stay
 * queued for the next drain.
 */
package media.cgeplayer;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RunnableQueue {
    public ConcurrentLinkedQueue<Runnable> queue = null;

    public RunnableQueue() {
        this.queue = new ConcurrentLinkedQueue<>();
    }

    public void enqueue(Runnable runnable) {
        this.queue.offer(runnable);
    }

    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    public void drain() {
        while (true) {
            try {
                Runnable poll = this.queue.poll();
                if (poll != null) {
                    poll.run();
                } else {
                    return;
                }
            } catch (Throwable th) {
                Log.e("libCGE_java", "SimpleQueueHelper:" + th.getMessage());
                return;
            }
        }
    }
}
