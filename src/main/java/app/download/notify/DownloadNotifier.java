/*
 * Turns download task events into system notifications built from custom RemoteViews layouts.
 * While a task runs it gets an ongoing progress layout with pause/resume and cancel buttons. When
 * it finishes it gets a dismissable completed layout that opens the file when tapped. Builders are
 * not posted directly: each goes as a message keyed by task id to one main-looper handler, which
 * replaces any queued builder for that task and limits posts to one per task every 110 ms.
 * Removing a task clears its queued message and cancels its notification.
 */
package app.download.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dalrario.kwik.R;

import app.core.bridge.context.AppContext;
import app.common.NotificationChannels;
import app.common.ResourceUtils;
import download.manager.DownloadEventListener;
import download.manager.DownloadTask;
import app.util.MimeTypes;
import app.util.file.MediaTypes;

import java.io.File;

public class DownloadNotifier implements DownloadEventListener {

  // Minimum interval between notification updates for the same task.
  private static final int PROGRESS_NOTIFICATION_MIN_INTERVAL_MS = 110;

  /**
   * Shared by all instances; each message's what is the task id and its obj is the builder to
   * post.
   */
  public static final Handler handler = new NotificationHandler();

  public static void notifyNow(int id, NotificationCompat.Builder builder) {
    sendNotification(id, builder);
  }

  /**
   * Posts under the given id on the "download" channel, so each task id addresses its own
   * notification.
   */
  public static void sendNotification(int id, NotificationCompat.Builder builder) {
    NotificationChannels.notifyWithChannel(
        (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE),
        id,
        builder,
        "download");
  }

  /**
   * The request code is the task id, so each task gets its own broadcast, and FLAG_UPDATE_CURRENT
   * refreshes the extras of an existing one.
   */
  public static PendingIntent createCancelIntent(DownloadTask task) {
    Intent intent = new Intent("download.intent.action.DOWNLOAD_CANCEL");
    intent.putExtra("download.intent.action.EXTRA_TASK_ID", task.getId());
    return PendingIntent.getBroadcast(
        AppContext.get(), task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  public static PendingIntent createOpenIntent(DownloadTask task) {
    Intent openIntent = new Intent(Intent.ACTION_VIEW);
    openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    // Falls back to text/plain when the lookup yields null or an empty type, so the view intent
    // always carries a type.
    String mimeType = MimeTypes.getMimeType(task.getFileName());
    if (TextUtils.isEmpty(mimeType)) {
      mimeType = "text/plain";
    }

    openIntent.setDataAndType(Uri.fromFile(new File(task.getDirectory(), task.getFileName())), mimeType);
    return PendingIntent.getActivity(
        AppContext.get(), task.getId(), openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * The action follows the task's state when the view is built: paused or errored tasks get
   * RESUME, others PAUSE. Because the action differs from the cancel intent's, the two broadcasts
   * stay distinct despite sharing the task id as request code.
   */
  public static PendingIntent createPauseResumeIntent(DownloadTask task) {
    Intent intent =
        new Intent(isResumable(task) ? "download.intent.action.DOWNLOAD_RESUME"
            : "download.intent.action.DOWNLOAD_PAUSE");
    intent.putExtra("download.intent.action.EXTRA_TASK_ID", task.getId());
    return PendingIntent.getBroadcast(
        AppContext.get(), task.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Drives the icon, status text, button label, colour, background and click action in the
   * progress layout.
   */
  public static boolean isResumable(DownloadTask task) {
    return task.isPaused() || task.isError();
  }

  @Override
  public void onTaskStopped(DownloadTask task) {

  }

  @Override
  public void onTaskCompleted(DownloadTask task) {
    RemoteViews customView =
        new RemoteViews(
            AppContext.get().getPackageName(), R.layout.notification_download_completed);
    customView.setTextViewText(R.id.download_name, task.getFileName());
    // APK downloads report the bytes received so far, other files the total size.
    customView.setTextViewText(
        R.id.download_detail,
        MediaTypes.isApk(task.getFileName())
            ? ResourceUtils.getFormattedString(
            R.string.download_apk_success_prompt, formatSize(task.getSoFarBytes()))
            : ResourceUtils.getFormattedString(
                R.string.download_file_success_prompt, formatSize(task.getTotalBytes())));

    customView.setOnClickPendingIntent(R.id.download_cancel, createCancelIntent(task));

    NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.get());
    builder.setContent(customView);
    builder.setWhen(System.currentTimeMillis());
    builder.setPriority(0);
    // Not ongoing and auto-cancelling, so the user can swipe it away or tap it to open the file.
    builder.setOngoing(false);
    builder.setAutoCancel(true);
    builder.setContentIntent(createOpenIntent(task));
    builder.setSmallIcon(R.drawable.kwai_icon);

    // Drops a queued or delayed progress builder so it cannot be posted after the completed one.
    handler.removeMessages(task.getId());
    handler.obtainMessage(task.getId(), builder).sendToTarget();
  }

  @Override
  public void onTaskRemoved(int taskId) {
    // Queued messages are cleared before cancelling, otherwise a pending builder could re-post the
    // notification after it was removed.
    handler.removeMessages(taskId);
    ((NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE))
        .cancel(taskId);
  }

  /**
   * Divides by 1048576 and keeps two decimals, e.g. 1572864 bytes gives "1.50MB"; String.format
   * uses the default locale, so the decimal mark may differ.
   */
  public static String formatSize(long bytes) {
    return String.format("%.2fMB", bytes * 1.0F / (1024 * 1024));
  }

  @Override
  public void onTaskChanged(DownloadTask task) {
    RemoteViews customView =
            new RemoteViews(AppContext.get().getPackageName(), R.layout.notification_download_progress);
    customView.setImageViewResource(
            R.id.download_icon,
            isResumable(task) ? R.drawable.ic_download_pause : R.drawable.ic_download_play);
    customView.setTextViewText(
        R.id.download_status,
        isResumable(task)
            ? ResourceUtils.getFormattedString(R.string.pause)
            : ResourceUtils.getFormattedString(R.string.downloading_ellipsis));
    customView.setTextViewText(R.id.download_name, task.getFileName());
    customView.setTextViewText(
        R.id.download_percent, formatSize(task.getSoFarBytes()) + "/" + formatSize(task.getTotalBytes()));

    customView.setTextViewText(
        R.id.download_control_text,
        isResumable(task)
            ? ResourceUtils.getFormattedString(R.string.go_on)
            : ResourceUtils.getFormattedString(R.string.pause));
    customView.setTextColor(
        R.id.download_control_text,
        isResumable(task)
            ? AppContext.get().getResources().getColor(R.color.notification_download_resume_text_color)
            : AppContext.get().getResources().getColor(R.color.notification_download_pause_text_color));
    customView.setImageViewResource(
        R.id.download_control_background,
        isResumable(task)
            ? R.drawable.notification_download_pause_btn
            : R.drawable.notification_download_start_btn);

    // downloading progress
    customView.setProgressBar(R.id.download_progress, 100,
        (int) (task.getSoFarBytes() * 100.0F / task.getTotalBytes()), false);

    customView.setOnClickPendingIntent(R.id.download_control, createPauseResumeIntent(task));
    customView.setOnClickPendingIntent(R.id.download_cancel, createCancelIntent(task));

    NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.get());
    builder.setContent(customView);
    builder.setWhen(System.currentTimeMillis());
    builder.setPriority(0);
    // Ongoing so the notification cannot be swiped away while the download is in progress.
    builder.setOngoing(true);
    builder.setSmallIcon(R.drawable.kwai_icon);

    // Only the latest state per task is kept; an older builder still waiting in the queue is
    // replaced.
    handler.removeMessages(task.getId());
    handler.obtainMessage(task.getId(), builder).sendToTarget();
  }

  private static class NotificationHandler extends Handler {
    /**
     * Time of the last post per task id, used to space out updates.
     */
    public final SparseArray<Long> lastSent = new SparseArray<>();

    public NotificationHandler() {
      // Bound to the main looper, so every post and every lastSent access happens on the UI
      // thread.
      super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
      // Posts at once if the task was never posted or 110 ms have passed, then records the time.
      // Otherwise it re-queues a copy for the remaining time, e.g. last post at 1000 and now 1050
      // gives a 60 ms delay to 1110. A copy is needed because the handled message is recycled
      // after this method returns.
      Long last = lastSent.get(msg.what);
      if (last == null
              || System.currentTimeMillis() - last >= PROGRESS_NOTIFICATION_MIN_INTERVAL_MS) {
        DownloadNotifier.notifyNow(msg.what, (NotificationCompat.Builder) msg.obj);
        lastSent.put(msg.what, System.currentTimeMillis());
      } else {
        sendMessageDelayed(
            Message.obtain(msg), last + PROGRESS_NOTIFICATION_MIN_INTERVAL_MS - System.currentTimeMillis());
      }
    }
  }
}
