/*
 * A lazily created singleton wraps one single-thread executor, so every submitted task runs in
 * submission order on the same background thread.
 */
package app.friends.backup;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the status backup bookkeeping, so its updates run in order. */
public final class UploadExecutor implements Executor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "status-upload");
        // Daemon, so a pending task does not keep the process alive at exit.
        thread.setDaemon(true);
        return thread;
    });

    private UploadExecutor() {
    }

    public static UploadExecutor getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    private static final class Holder {
        /**
         * The instance is built on the first getInstance call, and class initialization makes that
         * thread-safe.
         */
        static final UploadExecutor INSTANCE = new UploadExecutor();
    }
}
