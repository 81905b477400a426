package app.upload.share;

import android.annotation.SuppressLint;

import app.publish.pipeline.PublishCallbackDefaults;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.upload.task.UploadTask;
import app.network2.SchedulerPools;

/**
 * Maps PublishManager callbacks to UploadManager2 tasks by publish task id; only task type 2 is
 * accepted, and other callbacks use the defaults.
 */
public class UploadListener implements PublishManager.PublishCallback {
  public final UploadManager2 manager;

  public UploadListener(UploadManager2 uploadManager) {
    this.manager = uploadManager;
  }

  @Override
  public void onRelease(PublishTask publishTask) {
    // Tasks that were removed or never registered are not in the map and are ignored.
    UploadTask task = UploadManager2.getTasksById(manager).get(publishTask.id);
    if (task != null) {
      task.setStatus(3);
      manager.refreshTaskList();
    }
  }


  @Override
  public void onStateChanged(PublishTask publishTask) {
    UploadTask task = UploadManager2.getTasksById(manager).get(publishTask.id);
    if (task != null) {
      // Progress is capped at 0.99, so only a successful status post shows 1.
      task.progress = Math.min(publishTask.progress, 0.99f);
      manager.refreshTaskList();
    }
  }

  @Override
  public void onEncodeEnd(PublishTask publishTask) {
    UploadTask task = UploadManager2.getTasksById(manager).get(publishTask.id);
    if (task != null) {
      // Sets status 1, the value isFailed treats as failed.
      task.setStatus(1);
      manager.refreshTaskList();
    }
  }

  @Override
  @SuppressLint("CheckResult")
  public void onUploadEnd(PublishTask publishTask) {
    UploadTask task = UploadManager2.getTasksById(manager).get(publishTask.id);
    String photoId = publishTask.result.photo.mPhotoId;
    // With no task, the upload was cleared. clearAll stores each task's photoId, which is the same
    // file path given to the publish task. A match is still posted and then dropped from
    // deletedPaths.
    if (task == null) {
      String path = publishTask.request.params.mFilePath;
      if (UploadManager2.getDeletedPaths(manager).contains(path)) {
        StatusUploader.uploadPath(photoId)
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(result -> UploadManager2.getDeletedPaths(manager).remove(path), Throwable::printStackTrace);
      }
      return;
    }
    // Stays at 0.99 until the status post succeeds; on error, status 1 lets retryTask restart it.
    task.progress = 0.99f;
    manager.refreshTaskList();
    StatusUploader.uploadPath(photoId)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(result -> {
          task.progress = 1;
          task.setStatus(0);
          manager.refreshTaskList();
          // This schedules removal of the task one second later.
          manager.notifyTaskFinished(task);
        }, error -> {
          task.setStatus(1);
          manager.refreshTaskList();
          error.printStackTrace();
        });
  }

  @Override
  public void onTaskAdded(PublishTask publishTask) {
    PublishCallbackDefaults.onTaskAdded(this, publishTask);
  }

  @Override
  public boolean accept(int taskType) {
    return taskType == 2;
  }

  @Override
  public void onTaskStarted(PublishTask publishTask) {
    PublishCallbackDefaults.onTaskStarted(this, publishTask);
  }

  @Override
  public void onEncodeStart(PublishTask publishTask) {
    PublishCallbackDefaults.onEncodeStart(this, publishTask);
  }

  @Override
  public void onEncodeProgress(PublishTask publishTask) {
    PublishCallbackDefaults.onEncodeProgress(this, publishTask);
  }

  @Override
  public void onEncodeSuccess(PublishTask publishTask) {
    PublishCallbackDefaults.onEncodeSuccess(this, publishTask);
  }

  @Override
  public void onUploadStart(PublishTask publishTask) {
    PublishCallbackDefaults.onUploadStart(this, publishTask);
  }

  @Override
  public void onUploadProgress(PublishTask publishTask) {
    PublishCallbackDefaults.onUploadProgress(this, publishTask);
  }

  @Override
  public void onUploadSuccess(PublishTask publishTask) {
    PublishCallbackDefaults.onUploadSuccess(this, publishTask);
  }

  @Override
  public void onTaskCancelled(PublishTask publishTask) {
    PublishCallbackDefaults.onTaskCancelled(this, publishTask);
  }

  @Override
  public void onTaskPaused(PublishTask publishTask) {
    PublishCallbackDefaults.onTaskPaused(this, publishTask);
  }

  @Override
  public void onTaskResumed(PublishTask publishTask) {
    PublishCallbackDefaults.onTaskResumed(this, publishTask);
  }
}
