package app.download.notify;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import download.manager.DownloadManager;

/**
 * Answers the buttons of DownloadNotifier's notifications: pause or resume the task they name, or
 * cancel it and take its notification away.
 */
public class DownloadActionReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    int taskId = intent.getIntExtra("download.intent.action.EXTRA_TASK_ID", 0);
    if ("download.intent.action.DOWNLOAD_PAUSE".equals(intent.getAction())) {
      DownloadManager.getInstance().pauseTask(taskId);
    } else if ("download.intent.action.DOWNLOAD_RESUME".equals(intent.getAction())) {
      DownloadManager.getInstance().startTask(taskId);
    } else if ("download.intent.action.DOWNLOAD_CANCEL".equals(intent.getAction())) {
      DownloadManager.getInstance().stopTask(taskId);
      // a progress update still queued for the task would bring the notification back
      DownloadNotifier.handler.removeMessages(taskId);
      ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(taskId);
    }
  }
}
