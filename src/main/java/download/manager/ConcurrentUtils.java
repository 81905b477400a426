package download.manager;

import java.io.File;

import io.reactivex.Observable;

/**
 * Downloads as streams. The task's state is emitted on each progress step and once more when it
 * completes (a progress step whose state, read once, shows the download ended is left out, so a reader
 * that waits for the completed task sees it once); a failure ends the stream with its error and
 * disposing stops the download.
 */
public final class ConcurrentUtils {

    private ConcurrentUtils() {}

    public static Observable<DownloadTask> download(String url, File target) {
        return Observable.create(emitter -> {
            DownloadTask.Builder builder = new DownloadTask.Builder(url);
            builder.setDirectory(target.getParent());
            builder.setFileName(target.getName());
            int taskId = DownloadManager.getInstance().addTask(builder, new DownloadListener2() {
                @Override
                public void onProgress(DownloadTask task, int currentProgress, int totalProgress) {
                    DownloadTask step = task.snapshot();
                    if (!step.isCompleted()) {
                        emitter.onNext(step);
                    }
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    emitter.onNext(task);
                    emitter.onComplete();
                }

                @Override
                public void onError(DownloadTask task, Throwable e) {
                    emitter.tryOnError(e);
                }
            });
            emitter.setCancellable(() -> DownloadManager.getInstance().stopTask(taskId));
        });
    }
}
