/*
 * Runs upload tasks one after another on a single background thread and reports state changes and
 * progress to listeners through HandlerUtils.post. start registers a task and queues an
 * UploadRunnable, which chooses an uploader from the task's parameters, moves the task to running,
 * and records the response or the error. The StateTransitionChecker must accept each state change,
 * so cancel, retry and completion take effect only for the moves it allows.
 */
package app.upload.media;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dalrario.kwik.publish.upload.model.UploadResponse;

import app.multipart.UploadProgressListener;
import app.network.ResponseMapper;
import app.net.api.ApiClient;
import app.publish.pipeline.StateTransitionChecker;
import app.upload.strategy.ChunkUploader;
import app.upload.strategy.ChunkedUploader;
import app.upload.strategy.CoverUploader;
import app.upload.strategy.MediaUploader;
import app.upload.strategy.UploadDispatcher;
import app.upload.strategy.Uploader;
import app.util.HandlerUtils;
import app.util.StringUtils2;
import net.galtator.NamedThreadFactory;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UploadManager2 {

    /**
     * Holds tasks by id; cancel, success and a task found cancelled in the queue remove entries,
     * while a failed task stays so that retry can find it.
     */
    public final Map<Long, UploadTask> tasks = new ConcurrentHashMap<>();
    public final List<UploadListener> listeners = new CopyOnWriteArrayList<>();
    public final StateTransitionChecker stateMachine = new StateTransitionChecker();
    public final Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("UploadManager"));

    public boolean cancel(long id) {
        // Removing the task first stops a later retry of this id; if the checker accepts 105, a
        // runnable still in the queue sees that state and exits.
        UploadTask task = tasks.remove(id);
        if (task != null) {
            setState(105, task);
            return true;
        }
        return false;
    }

    public boolean retry(long id) {
        UploadTask task = tasks.get(id);
        // Only a task in state 104, the state the runnable's error handler sets, can be retried;
        // both counters are cleared before it is queued again.
        if (task != null && task.progress == 104) {
            task.errorCode = 0;
            task.retryCount = 0;
            start(task);
            return true;
        }
        return false;
    }

    public void start(UploadTask task) {
        // Reset the progress before (re)starting.
        task.speed = 0f;

        // Registering the task before queueing it lets cancel find it while it waits.
        tasks.put(task.taskId, task);
        setState(101, task);
        executor.execute(new UploadRunnable(task));
    }

    public void addListener(UploadListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void setState(int newState, final UploadTask task) {
        boolean allowed = stateMachine.canTransition(task.progress, newState);
        if (!allowed) {
            return;
        }

        // Success (103), cancel (105) and failure (104) stamp the current wall-clock time into
        // uploadedBytes; UploadStatReporter subtracts endTime from it.
        if (newState == 103 || newState == 105 || newState == 104) {
            task.uploadedBytes = System.currentTimeMillis();
        }
        task.progress = newState;
        // Listeners get the clone made inside the lock rather than the live task, which the upload
        // thread keeps changing.
        final UploadTask updatedTask = task.clone();
        HandlerUtils.post(() -> {
            for (UploadListener l : listeners) {
                l.onStateChanged(updatedTask);
            }
        });
    }

    public void removeListener(UploadListener l) {
        this.listeners.remove(l);
    }

    public synchronized void updateProgress(float newProgress, UploadTask task) {
        // Progress counts only in the running state 102; a value below the last one is dropped so
        // reported progress never falls, while an equal value notifies again.
        if (task.progress != 102) {
            return;
        }
        if (newProgress < task.speed) {
            return;
        }

        task.speed = newProgress;
        final UploadTask updated = task.clone();
        HandlerUtils.post(() -> {
            for (UploadListener l : listeners) {
                l.onProgress(updated);
            }
        });
    }

    public interface UploadListener {

        void onStateChanged(UploadTask task);

        void onProgress(UploadTask task);
    }

    public final class UploadRunnable implements Runnable {
        public final UploadTask task;
        public final Uploader<UploadTask, UploadResponse> uploader;
        // Forwards the upload progress; returning true asks the uploader to stop because the task was cancelled.
        public final UploadProgressListener progressCallback = new UploadProgressListener() {
            @Override
            public boolean onProgress(int bytesWritten, int bytesTotal, Object object) {
                // Example: 512 of 2048 bytes written reports 0.25.
                updateProgress((float) bytesWritten / bytesTotal, task);
                return task.progress == 105;
            }
        };

        public UploadRunnable(UploadTask task) {
            this.task = task;
            this.uploader = createUploader(task);
        }

        public Uploader createUploader(UploadTask task) {
            UploadParams params = task.options;
            // Types 3 and 1 get uploaders that are not built with progressCallback; any other type
            // takes the chunked path, wrapped in a cover upload only when a cover path is set and
            // its file exists.
            if (params.mUploaderType == 3) {
                return new MediaUploader();
            }
            if (params.mUploaderType == 1) {
                return new ChunkUploader();
            }
            if (TextUtils.isEmpty(params.mCoverFilePath) || !new File(task.options.mCoverFilePath).exists()) {
                return new UploadDispatcher(new ChunkedUploader(progressCallback));
            }
            return new CoverUploader(new UploadDispatcher(new ChunkedUploader(progressCallback)));
        }

        @SuppressLint("CheckResult")
        @Override
        public void run() {
            // A task cancelled while it waited in the queue is dropped without uploading.
            if (task.progress == 105) {
                tasks.remove(task.taskId);
                return;
            }
            setState(102, task);
            updateProgress(0f, task);
            // endTime records when uploading began; setState later stamps the end time into
            // uploadedBytes.
            task.endTime = System.currentTimeMillis();

            uploader.upload(task, progressCallback)
                    .doOnNext(callback -> {
                        // Kept for UploadStatReporter, which reads the request URL from its raw
                        // response.
                        this.task.callback = callback;
                    })
                    .map(new ResponseMapper<>())
                    .subscribe(response -> {
                        updateProgress(1f, task);
                        task.response = response;
                        setState(103, task);
                        tasks.remove(task.taskId);
                    }, throwable -> {
                        Throwable cause = throwable.getCause();
                        if (cause != null && (cause instanceof SocketTimeoutException ||
                                StringUtils2.emptyIfNull(cause.getMessage()).startsWith("502"))) {
                            // 如果是 502 或者网络连接超时。Reset ApiClient.
                            ApiClient.getRouter().runUploadSpeedTest();
                        }

                        task.error = throwable;
                        // The task stays in tasks so that retry(id) can restart it.
                        setState(104, task);
                    });
        }
    }

}
