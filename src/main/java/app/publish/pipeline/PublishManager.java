/*
 * Runs each publish job as an export stage, an upload stage, or an export followed by an upload,
 * and turns the stage callbacks into events for a list of PublishCallback listeners. submit picks
 * the path. It queues the request when its upload is Wi-Fi-only and Wi-Fi is off, starts an export
 * through EncodeManager, or starts an upload through UploadManager2. Each running PublishTask sits
 * in taskMap under its taskId. A per-task listener on the matching manager stores fresh stage
 * objects into the task, then calls refreshProgress or dispatchStateChange. When an export reaches
 * status 3 and the request still carries an upload source, the same task goes on to restartTask.
 */
package app.publish.pipeline;

import android.text.TextUtils;

import app.export.EncodeManager;
import app.export.ExportEventReporter;
import app.export.ExportJob;
import app.upload.media.AlbumSaveListener;
import app.upload.media.UploadManager2;
import app.upload.media.UploadParams;
import app.upload.media.UploadStatReporter;
import app.upload.media.UploadTask;
import netinfo.NetworkUtils2;

import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource;
import com.dalrario.kwik.publishmanager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

public final class PublishManager {
    /**
     * Holds the EncodeManager, which runs the transcodeStage export jobs; UploadTaskListener
     * watches it, and startEncodeTask, retryTask and cancelTask drive it.
     */
    public final EncodeManager uploadManager;
    /**
     * Holds the UploadManager2, which runs uploadStage tasks; EncodeTaskListener watches it.
     */
    public final UploadManager2 encodeManager;
    public final UselessResourceManager passthroughManager;
    public final PublishTaskQueue requestQueue;
    /**
     * Running tasks keyed by the taskId that restartTask and startEncodeTask put them under;
     * listeners remove a task when its stage reaches code 105 or status 5.
     */
    public final Map<Long, PublishTask> taskMap;
    /**
     * Ids that have already received onTaskCreated. Codes 1 and 101 add an id and each terminal
     * code removes it, so a task that starts again after ending is announced again.
     */
    public final Set<Long> activeTaskIds;
    /**
     * Copy-on-write list: each dispatch iterates a snapshot, so a listener added or removed during
     * dispatch leaves the running loop intact and takes effect on the next event.
     */
    public final List<PublishCallback> listeners;

    public PublishManager() {
        this.uploadManager = new EncodeManager();
        this.encodeManager = new UploadManager2();
        this.passthroughManager = new UselessResourceManager();
        this.requestQueue = new PublishTaskQueue();
        this.taskMap = new ConcurrentHashMap<>();
        this.activeTaskIds = new CopyOnWriteArraySet<>();
        this.listeners = new CopyOnWriteArrayList<>();
        // Built-in listeners, called in this order for every event they accept; addListener
        // appends after them.
        this.listeners.add(new ExportEventReporter());
        this.listeners.add(new AlbumSaveListener());
        this.listeners.add(new UploadStatReporter());
        this.listeners.add(new PublishReporter());
        this.listeners.add(new PublishNotifier());
        this.listeners.add(new UselessResourceListener(passthroughManager));
    }

    /**
     * Holder idiom: INSTANCE is created once, when getInstance first touches this class, under the
     * JVM's thread-safe class initialization.
     */
    private static final class InstanceHolder {
        public static final PublishManager INSTANCE = new PublishManager();
    }

    public static PublishManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Passes the resources to passthroughManager under uploadId; the UselessResourceListener
     * registered in the constructor wraps the same manager.
     */
    public void deleteResources(long uploadId, List<UselessResource> useless) {
        passthroughManager.addResources(uploadId, useless);
    }

    public boolean hasListener(PublishCallback callback) {
        return listeners.contains(callback);
    }

    /**
     * Each listener filters by task.request.stage through accept. With the default accept only
     * stage 1 passes, so a listener must override accept to hear other stages.
     */
    private void forEachListener(PublishTask task, Consumer<PublishCallback> consumer) {
        for (PublishCallback listener : this.listeners) {
            if (listener.accept(task.request.stage)) {
                consumer.accept(listener);
            }
        }
    }

    /**
     * The checks run in order. A Wi-Fi-only upload without Wi-Fi is queued even when an export
     * result is present, and then 0 is returned instead of a taskId. Otherwise an export result
     * wins over an upload source. An upload alone starts at restartTask with a new task, and a
     * request with neither throws.
     */
    public long submit(PublishTask2 task) {
        if (task.uploadSource != null && task.uploadSource.mWifiOnly && !NetworkUtils2.isWifiConnected()) {
            return addRequest(task);
        } else if (task.encodeResult != null) {
            return startEncodeTask(task);
        } else if (task.uploadSource != null) {
            return restartTask(task, null);
        } else {
            throw new IllegalStateException("Encode request and upload request are both null");
        }
    }

    /**
     * Uploads a stored request again under its earlier task id.
     */
    public long addUploadRequest(UploadParams params, long uploadId) {
        return restartTask(new PublishTask2("WifiRetryUpload", null, params, uploadId), null);
    }

    /**
     * Parks the request in requestQueue without creating a PublishTask, so there is no taskId to
     * return.
     */
    public long addRequest(PublishTask2 task) {
        requestQueue.addTask(task);
        return 0;
    }

    /**
     * Looks up only the keys used by taskMap.put, which are task.taskId values.
     */
    public PublishTask getTask(long taskIdOrUploadId) {
        return taskMap.get(taskIdOrUploadId);
    }

    /**
     * Bitmask test: with flag 3, a task of stage 2 matches (2 & 3 = 2) and one of stage 4 does not
     * (4 & 3 = 0).
     */
    public List<PublishTask> getTasksByFlag(int flag) {
        List<PublishTask> results = new ArrayList<>();
        for (Map.Entry<Long, PublishTask> entry : taskMap.entrySet()) {
            PublishTask task = entry.getValue();
            if ((task.request.stage & flag) != 0) {
                results.add(task);
            }
        }
        return results;
    }

    public void removeListener(PublishCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Applies the same bit test as getRequestsByFlag to the queued requests, removing the matches.
     */
    public void removeRequestsByFlag(int flag) {
        List<PublishTask2> requests = requestQueue.getTasks();
        for (PublishTask2 task : requests) {
            if ((task.stage & flag) != 0) {
                requests.remove(task);
            }
        }
    }

    public void removeTask(long taskIdOrUploadId) {
        taskMap.remove(taskIdOrUploadId);
    }

    /**
     * ConcurrentHashMap allows removal while its entry set is being iterated, so the matching
     * tasks drop out in one pass without ConcurrentModificationException.
     */
    public void removeTasksByFlag(int flag) {
        for (Map.Entry<Long, PublishTask> entry : taskMap.entrySet()) {
            PublishTask task = entry.getValue();
            if ((task.request.stage & flag) != 0) {
                taskMap.remove(entry.getKey());
            }
        }
    }

    /**
     * Recomputes lastErrorCode and error from the task through PublishThumbnails, then maps the
     * code to a pair of callbacks. updateUploadRequest later reads the stored lastErrorCode. Codes
     * not listed still update both fields but notify no one.
     */
    public void dispatchStateChange(PublishTask task) {
        task.lastErrorCode = PublishThumbnails.getErrorCode(task);
        task.error = PublishThumbnails.getError(task);
        switch (task.lastErrorCode) {
            case 1: {
                forEachListener(task, listener -> {
                    listener.onPrepare(task);
                    // The id is added only after the loop, so every accepting listener sees it as
                    // new and gets onTaskCreated on the first 1 or 101.
                    if (!activeTaskIds.contains(task.taskId)) {
                        listener.onTaskCreated(task);
                    }
                });
                activeTaskIds.add(task.taskId);
                break;
            }
            case 101: {
                forEachListener(task, listener -> {
                    listener.onUpdate(task);
                    if (!activeTaskIds.contains(task.taskId)) {
                        listener.onTaskCreated(task);
                    }
                });
                activeTaskIds.add(task.taskId);
                break;
            }
            case 2: {
                forEachListener(task, listener -> {
                    listener.onEncodeStart(task);
                    listener.onStateChanged(task);
                });
                break;
            }
            // Codes 4, 104, 103, 5 and 105 end the task's activity and drop its id from
            // activeTaskIds.
            case 4: {
                forEachListener(task, listener -> {
                    listener.onEncodeSuccess(task);
                    listener.onEncodeEnd(task);
                });
                activeTaskIds.remove(task.taskId);
                break;
            }
            case 104: {
                // An upload failure: the notifier shows it, the Wi-Fi retry list counts it and the
                // upload report sends it (onEncodeFailed); 4 ends the export with its report.
                forEachListener(task, listener -> {
                    listener.onEncodeFailed(task);
                    listener.onEncodeEnd(task);
                });
                activeTaskIds.remove(task.taskId);
                break;
            }
            // Code 3 sends only onUploadProgress and leaves activeTaskIds unchanged.
            case 3: {
                forEachListener(task, listener -> listener.onUploadProgress(task));
                break;
            }
            case 102: {
                forEachListener(task, listener -> {
                    listener.onRetry(task);
                    listener.onStateChanged(task);
                });
                break;
            }
            case 103: {
                forEachListener(task, listener -> {
                    listener.onUploadFinish(task);
                    listener.onUploadEnd(task);
                });
                activeTaskIds.remove(task.taskId);
                break;
            }
            case 5: {
                forEachListener(task, listener -> {
                    listener.onCancel(task);
                    listener.onRelease(task);
                });
                activeTaskIds.remove(task.taskId);
                break;
            }
            case 105: {
                forEachListener(task, listener -> {
                    listener.onDelete(task);
                    listener.onRelease(task);
                });
                activeTaskIds.remove(task.taskId);
                break;
            }
            default: {
                // Do nothing
            }
        }
    }

    /**
     * Swaps in new upload params for a task in taskMap. It returns false if the task is missing or
     * its last code was 5. It restarts the upload on the same task only when the last code was 3;
     * otherwise the params stay on the request for a later restartTask.
     */
    public boolean updateUploadRequest(UploadParams params, long uploadId) {
        PublishTask task = taskMap.get(uploadId);
        if (task == null) {
            return false;
        }
        if (task.lastErrorCode == 5) {
            return false;
        }
        task.request.uploadSource = params;
        if (task.lastErrorCode == 3) {
            restartTask(task.request, task);
        }
        return true;
    }

    /**
     * With task null, it builds a new task from the request. With an existing task, it attaches
     * the request's upload source to it and keeps its taskId. Each call registers a fresh
     * EncodeTaskListener, which removes itself on code 103 or 105.
     */
    public long restartTask(PublishTask2 request, PublishTask task) {
        if (task == null) {
            task = PublishTaskFactory.create(request);
        } else {
            PublishTaskFactory.attachUpload(task, request.uploadSource);
        }
        taskMap.put(task.taskId, task);
        encodeManager.addListener(new EncodeTaskListener(task));
        encodeManager.start(task.uploadStage);
        return task.taskId;
    }

    /**
     * Export path: unlike restartTask, it always builds a new task, and its UploadTaskListener
     * hands the task to restartTask once the export reaches status 3.
     */
    public long startEncodeTask(PublishTask2 request) {
        PublishTask task = PublishTaskFactory.create(request);
        taskMap.put(task.taskId, task);
        uploadManager.addListener(new UploadTaskListener(task));
        uploadManager.submitJob(task.transcodeStage);
        return task.taskId;
    }

    /**
     * The export is checked first. Status 4 on transcodeStage retries the export; otherwise
     * progress 104 on uploadStage retries the upload. A missing task or any other state returns
     * false.
     */
    public boolean retryTask(long taskId) {
        PublishTask task = taskMap.get(taskId);
        if (task != null) {
            if (task.transcodeStage != null && task.transcodeStage.status == 4) {
                return uploadManager.retryExport(task.transcodeStage.id);
            }
            if (task.uploadStage != null && task.uploadStage.progress == 104) {
                return encodeManager.retry(task.uploadStage.taskId);
            }
        }
        return false;
    }

    public void addListener(PublishCallback listener) {
        listeners.add(listener);
    }

    /**
     * Cancels the export job as well as the upload.
     */
    public boolean cancelTask(long taskId) {
        return cancelTask(taskId, true);
    }

    /**
     * Clearing uploadSource before the export reaches status 3 stops UploadTaskListener from
     * starting the upload. With removeStage false, the export is left running but leads to no
     * upload. When both stages exist, success holds only the upload cancel result, because that
     * assignment comes last.
     */
    public boolean cancelTask(long taskId, boolean removeStage) {
        boolean success = false;
        PublishTask task = taskMap.get(taskId);
        if (task != null) {
            if (task.transcodeStage != null) {
                if (task.transcodeStage.status != 3) {
                    task.request.uploadSource = null;
                }
                if (removeStage) {
                    success = uploadManager.cancelJob(task.transcodeStage.id);
                }
            }
            if (task.uploadStage != null) {
                success = encodeManager.cancel(task.uploadStage.taskId);
            }
        }
        return success;
    }

    public List<PublishTask2> getRequestsByFlag(int flag) {
        List<PublishTask2> results = new ArrayList<>();
        for (PublishTask2 task : requestQueue.getTasks()) {
            if ((task.stage & flag) != 0) {
                results.add(task);
            }
        }
        return results;
    }

    public void refreshProgress(long taskId) {
        PublishTask task = taskMap.get(taskId);
        if (task != null) {
            refreshProgress(task);
        }
    }

    /**
     * Notifies only when progress moves by at least 0.01. From 0.42, a new value of 0.425 is
     * dropped, while 0.43 is stored and sent. A NaN value fails the comparison and also returns.
     */
    public void refreshProgress(PublishTask task) {
        float framePrg = task.progress;
        float activePrg = PublishThumbnails.getProgress(task);
        if (!(Math.abs(framePrg - activePrg) >= 0.01F)) {
            return;
        }
        task.progress = activePrg;
        forEachListener(task, listener -> {
            // A task whose uploadStage has nonzero progress gets the same pair as code 102
            // (onRetry, onStateChanged); any other task gets the pair of code 2 (onEncodeStart,
            // onStateChanged).
            if (task.uploadStage != null && task.uploadStage.progress != 0) {
                listener.onRetry(task);
            } else {
                listener.onEncodeStart(task);
            }
            listener.onStateChanged(task);
        });
    }

    /**
     * Filters UploadManager2 events down to one task by uploadStage.taskId, storing each matching
     * UploadTask as the task's new uploadStage before notifying.
     */
    private final class EncodeTaskListener implements UploadManager2.UploadListener {
        public final PublishTask task;

        public EncodeTaskListener(PublishTask task) {
            this.task = task;
        }

        public boolean isSameEncodeTask(UploadTask task) {
            return task != null && this.task.uploadStage != null && task.taskId == this.task.uploadStage.taskId;
        }

        @Override
        public void onProgress(UploadTask task) {
            if (isSameEncodeTask(task)) {
                this.task.uploadStage = task;
                refreshProgress(this.task);
            }
        }

        @Override
        public void onStateChanged(UploadTask task) {
            if (isSameEncodeTask(task)) {
                this.task.uploadStage = task;
                dispatchStateChange(this.task);
                // Code 103 ends listening but keeps the task in taskMap; code 105 also removes the
                // task.
                if (task.progress == 103) {
                    encodeManager.removeListener(this);
                }
                if (task.progress == 105) {
                    encodeManager.removeListener(this);
                    taskMap.remove(this.task.taskId);
                }
            }
        }

    }

    /**
     * Does the same for the task's export job in EncodeManager, matched by transcodeStage.id.
     */
    private final class UploadTaskListener implements EncodeManager.ExportStateListener {
        public final PublishTask task;

        public UploadTaskListener(PublishTask task) {
            this.task = task;
        }

        public boolean isSameUploadTask(ExportJob task) {
            return task != null && this.task.transcodeStage != null && task.id == this.task.transcodeStage.id;
        }

        @Override
        public void onProgressChanged(ExportJob job) {
            if (isSameUploadTask(job)) {
                task.transcodeStage = job;
                refreshProgress(task);
            }
        }

        @Override
        public void onStatusChanged(ExportJob job) {
            if (isSameUploadTask(job)) {
                task.transcodeStage = job;
                dispatchStateChange(task);
                // On status 3 it stops listening and calls cancelTask if the output file fails
                // isFileValid. It then passes the same task to restartTask when the request still
                // has an upload source. Status 5 also drops the task from taskMap.
                if (job.status == 3) {
                    uploadManager.removeListener(this);
                    if (!isFileValid(job)) {
                        cancelTask(task.taskId);
                    }
                    if (task.request.uploadSource != null) {
                        restartTask(task.request, task);
                    }
                } else if (job.status == 5) {
                    uploadManager.removeListener(this);
                    taskMap.remove(task.taskId);
                }
            }
        }

        /**
         * Reads the output path from request.sourceTitle; a null or empty path or a missing file
         * returns false before any size check.
         */
        public boolean isFileValid(ExportJob task) {
            String videoPath = task.request.sourceTitle;
            if (TextUtils.isEmpty(videoPath)) {
                return false;
            }

            File videoFile = new File(videoPath);
            if (!videoFile.exists()) {
                return false;
            }

            // The limit is 150 * 1024 * 1024 = 157,286,400 bytes, and the test is >=, so a file of
            // exactly that size fails.
            int maxSizeMB = 150;
            // 视频大小限制
            if (videoFile.length() >= maxSizeMB * 1024 * 1024) {
                // Needs a host already stored in PublishHostProvider; the message string is
                // formatted with maxSizeMB.
                PublishHostProvider.getHost().reportEvent(PublishHostProvider.getHost().getString(R.string.video_size_xx_limit, maxSizeMB));
                return false;
            }
            return true;
        }

    }

    /**
     * Every hook defaults to a forward into PublishCallbackDefaults. Implementers override only
     * the events they handle, plus accept if they need stages other than 1.
     */
    public interface PublishCallback {
        default void onPrepare(PublishTask task) {
            PublishCallbackDefaults.onPrepare(this, task);
        }

        default void onUpdate(PublishTask task) {
            PublishCallbackDefaults.onUpdate(this, task);
        }

        default void onEncodeStart(PublishTask task) {
            PublishCallbackDefaults.onEncodeStart(this, task);
        }

        default void onRetry(PublishTask task) {
            PublishCallbackDefaults.onRetry(this, task);
        }

        default void onUploadProgress(PublishTask task) {
            PublishCallbackDefaults.onUploadProgress(this, task);
        }

        default void onUploadFinish(PublishTask task) {
            PublishCallbackDefaults.onUploadFinish(this, task);
        }

        default void onUploadEnd(PublishTask task) {
            PublishCallbackDefaults.onUploadEnd(this, task);
        }

        default void onEncodeSuccess(PublishTask task) {
            PublishCallbackDefaults.onEncodeSuccess(this, task);
        }

        default void onEncodeFailed(PublishTask task) {
            PublishCallbackDefaults.onEncodeFailed(this, task);
        }

        default void onEncodeEnd(PublishTask task) {
            PublishCallbackDefaults.onEncodeEnd(this, task);
        }

        default void onDelete(PublishTask task) {
            PublishCallbackDefaults.onDelete(this, task);
        }

        default void onCancel(PublishTask task) {
            PublishCallbackDefaults.onCancel(this, task);
        }

        default void onRelease(PublishTask task) {
            PublishCallbackDefaults.onRelease(this, task);
        }

        default void onStateChanged(PublishTask task) {
            PublishCallbackDefaults.onStateChanged(this, task);
        }

        default void onTaskCreated(PublishTask task) {
            PublishCallbackDefaults.onTaskCreated(this, task);
        }

        default boolean accept(int stage) {
            return PublishCallbackDefaults.acceptsUploadType(this, stage);
        }
    }

}
