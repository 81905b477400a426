/*
 * Publish callback that feeds upload outcomes back into WifiRetryUploadManager. Release and upload
 * end both pass the task to onUploadFinished, which drops its retry entry and may start the next
 * one. An encode failure while online raises the entry's retry count and saves the list. Every
 * other callback only delegates to PublishCallbackDefaults.
 */
package app.upload.media;

import app.publish.pipeline.PublishCallbackDefaults;
import app.publish.pipeline.PublishManager.PublishCallback;
import app.publish.pipeline.PublishTask;
import netinfo.NetworkUtils2;

public class RetryUploadListener implements PublishCallback {

  /**
   * Manager whose retryTasks list and persistence this listener updates; it is set once in the
   * constructor.
   */
  public final WifiRetryUploadManager manager;

  public RetryUploadListener(WifiRetryUploadManager man) {
    manager = man;
  }

  @Override
  public void onRelease(PublishTask task) {
    manager.onUploadFinished(task);
  }

  @Override
  public void onEncodeFailed(PublishTask task) {
    // a failure only counts as a retry while the network is available
    if (!NetworkUtils2.isNetworkConnected()) {
      return;
    }
    // Matches task.taskId against each entry's mPublishInfoId.
    WifiRetryUploadManager.RetryTask r =
        WifiRetryUploadManager.findTaskById(manager.retryTasks, task.taskId);
    // Only an entry that retryNext started counts, so failures of uploads the manager did not
    // resubmit leave the count unchanged.
    if (r == null || !r.inProgress) {
      return;
    }
    // isExpired drops an entry once the count exceeds 3, so the fourth counted failure makes it
    // expire at the next check.
    r.mRetryTimes++;
    // The entry stays in the list and no next retry is started here; only the new count is saved.
    manager.persistTasks();
  }

  @Override
  public void onUploadEnd(PublishTask task) {
    manager.onUploadFinished(task);
  }

  @Override
  public void onTaskCreated(PublishTask task) {
    PublishCallbackDefaults.onTaskCreated(this, task);
  }

  @Override
  public boolean accept(int i) {
    return PublishCallbackDefaults.acceptsUploadType(this, i);
  }

  @Override
  public void onPrepare(PublishTask task) {
    PublishCallbackDefaults.onPrepare(this, task);
  }

  @Override
  public void onEncodeStart(PublishTask task) {
    PublishCallbackDefaults.onEncodeStart(this, task);
  }

  @Override
  public void onUpdate(PublishTask task) {
    PublishCallbackDefaults.onUpdate(this, task);
  }

  @Override
  public void onEncodeEnd(PublishTask task) {
    PublishCallbackDefaults.onEncodeEnd(this, task);
  }

  @Override
  public void onUploadFinish(PublishTask task) {
    PublishCallbackDefaults.onUploadFinish(this, task);
  }

  @Override
  public void onUploadProgress(PublishTask task) {
    PublishCallbackDefaults.onUploadProgress(this, task);
  }

  @Override
  public void onRetry(PublishTask task) {
    PublishCallbackDefaults.onRetry(this, task);
  }

  @Override
  public void onEncodeSuccess(PublishTask task) {
    PublishCallbackDefaults.onEncodeSuccess(this, task);
  }

  @Override
  public void onStateChanged(PublishTask task) {
    PublishCallbackDefaults.onStateChanged(this, task);
  }

  @Override
  public void onDelete(PublishTask task) {
    PublishCallbackDefaults.onDelete(this, task);
  }

  @Override
  public void onCancel(PublishTask task) {
    PublishCallbackDefaults.onCancel(this, task);
  }
}
