/*
 * Feeds PublishManager callbacks for tasks of type 2 into UploadManager2's task list. Each handled
 * callback finds the UploadTask by the publish task id that startUploads stored in tasksById,
 * updates it and calls refreshTaskList. If no task is found, as after clearAll, nothing changes,
 * except in onUploadEnd. A finished upload does not complete a task: the status must also be
 * published through StatusUploader before progress reaches 1 and status 0. Other callbacks go to
 * PublishCallbackDefaults.
 */
package app.upload.share;

import android.annotation.SuppressLint;

import app.publish.pipeline.PublishCallbackDefaults;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask;
import app.upload.task.UploadTask;
import app.network2.SchedulerPools;

public class UploadListener implements PublishManager.PublishCallback {
  public final UploadManager2 manager;

  public UploadListener(UploadManager2 uploadManager) {
    this.manager = uploadManager;
  }

  @Override
  public void onRelease(PublishTask publishTask) {
    UploadTask task = UploadManager2.getTasksById(manager).get(publishTask.taskId);
    if (task != null) {
      // Status 3 sorts after statuses 0, 1 and 2 in UploadTask's order.
      task.setStatus(3);
      manager.refreshTaskList();
    }
  }


  @Override
  public void onStateChanged(PublishTask publishTask) {
    UploadTask task = UploadManager2.getTasksById(manager).get(publishTask.taskId);
    if (task != null) {
      // Capped so the bar reaches 1 only after the status publish in onUploadEnd succeeds; a
      // pipeline progress of 1.0 shows as 0.99.
      task.progress = Math.min(publishTask.progress, 0.99f);
      manager.refreshTaskList();
    }
  }

  @Override
  public void onEncodeEnd(PublishTask publishTask) {
    UploadTask task = UploadManager2.getTasksById(manager).get(publishTask.taskId);
    if (task != null) {
      // Status 1 is what UploadManager2.isFailed reads as failed, so a later lookup for this key
      // retries the task.
      task.setStatus(1);
      manager.refreshTaskList();
    }
  }

  @Override
  @SuppressLint("CheckResult")
  public void onUploadEnd(PublishTask publishTask) {
    UploadTask task = UploadManager2.getTasksById(manager).get(publishTask.taskId);
    String photoId = publishTask.uploadStage.response.mPhotoId;
    // The task is already dropped. If clearAll listed this file path in deletedPaths, the status
    // is still published, and the path leaves deletedPaths once that succeeds.
    if (task == null) {
      String path = publishTask.request.uploadSource.mFilePath;
      if (UploadManager2.getDeletedPaths(manager).contains(path)) {
        StatusUploader.uploadPath(photoId)
            .observeOn(SchedulerPools.MAIN_SCHEDULER)
            .subscribe(result -> UploadManager2.getDeletedPaths(manager).remove(path), Throwable::printStackTrace);
      }
      return;
    }
    task.progress = 0.99f;
    manager.refreshTaskList();
    StatusUploader.uploadPath(photoId)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(result -> {
          task.progress = 1;
          task.setStatus(0);
          manager.refreshTaskList();
          manager.notifyTaskFinished(task);
        }, error -> {
          // A failed publish leaves progress at 0.99 and marks the task failed so it can be
          // retried.
          task.setStatus(1);
          manager.refreshTaskList();
          error.printStackTrace();
        });
  }

  @Override
  public void onTaskCreated(PublishTask publishTask) {
    PublishCallbackDefaults.onTaskCreated(this, publishTask);
  }

  @Override
  public boolean accept(int taskType) {
    return taskType == 2;
  }

  @Override
  public void onPrepare(PublishTask publishTask) {
    PublishCallbackDefaults.onPrepare(this, publishTask);
  }

  @Override
  public void onEncodeStart(PublishTask publishTask) {
    PublishCallbackDefaults.onEncodeStart(this, publishTask);
  }

  @Override
  public void onUpdate(PublishTask publishTask) {
    PublishCallbackDefaults.onUpdate(this, publishTask);
  }

  @Override
  public void onEncodeSuccess(PublishTask publishTask) {
    PublishCallbackDefaults.onEncodeSuccess(this, publishTask);
  }

  @Override
  public void onRetry(PublishTask publishTask) {
    PublishCallbackDefaults.onRetry(this, publishTask);
  }

  @Override
  public void onUploadProgress(PublishTask publishTask) {
    PublishCallbackDefaults.onUploadProgress(this, publishTask);
  }

  @Override
  public void onUploadFinish(PublishTask publishTask) {
    PublishCallbackDefaults.onUploadFinish(this, publishTask);
  }

  @Override
  public void onCancel(PublishTask publishTask) {
    PublishCallbackDefaults.onCancel(this, publishTask);
  }

  @Override
  public void onEncodeFailed(PublishTask publishTask) {
    PublishCallbackDefaults.onEncodeFailed(this, publishTask);
  }

  @Override
  public void onDelete(PublishTask publishTask) {
    PublishCallbackDefaults.onDelete(this, publishTask);
  }
}
