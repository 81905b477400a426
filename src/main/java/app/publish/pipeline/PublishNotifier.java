/*
 * Turns publish pipeline callbacks into system notifications, one per task, keyed by the task id.
 * Each showing callback first checks on the calling thread whether a notification may be shown,
 * and cancels the task's notification if not. Most of them then build the notification on a single
 * background thread and hand it to the publish host to post. Finish, cancel and delete callbacks
 * only cancel. Posting and cancelling derive the same notification id from the task, so a later
 * state replaces or removes the earlier one.
 */
package app.publish.pipeline;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import app.upload.media.UploadParams;
import app.upload.media.UploadTask;
import app.proxy.ProxyRegistry;
import app.util.CountFormatter;
import app.util.DeviceUtils;

import androidx.core.app.NotificationCompat;

import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.publishmanager.R;

import app.core.bridge.context.AppContext;

import net.galtator.NamedThreadFactory;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PublishNotifier implements PublishManager.PublishCallback {
    /**
     * There is at most one thread and the queue is unbounded, so notification jobs run one at a
     * time in submission order. The core size of 0 lets the thread end after 60 idle seconds.
     */
    public static final Executor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("PublishNotification"));
    // Guarded by PublishNotifier.class
    public static NotificationManager notificationManager;
    public final Context context;

    public PublishNotifier() {
        this.context = AppContext.getContext();
    }

    /**
     * Lazily fetches the system notification service and caches it in the static field. The lock
     * makes concurrent first callers share one lookup.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager != null) {
            return notificationManager;
        }
        synchronized (PublishNotifier.class) {
            if (notificationManager != null) {
                return notificationManager;
            }
            return notificationManager =
                    (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        }
    }

    @Override
    public void onTaskCreated(final PublishTask task) {
        // The check and any cancel run on the caller's thread before the job is queued, so a task
        // that may not show a notification never reaches the executor.
        if (!canShowNotification(task)) {
            cancelNotification(task);
            return;
        }
        executor.execute(() -> {
            HomeIntentParams params = new HomeIntentParams();
            params.tab = "following";
            Intent intent = ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(params);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Built inline with FLAG_IMMUTABLE only, unlike createHomePendingIntent, which also
            // passes FLAG_UPDATE_CURRENT.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.notification_icon_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.notification_icon_large));
            float progress = task.transcodeStage.progress;
            // Progress is taken as a fraction and scaled to the fixed maximum of 1000, truncating,
            // so 0.4567 becomes 456.
            int progressInt = (int) (progress * 1000);
            builder.setProgress(1000, progressInt, false);
            builder.setContentTitle(getString(R.string.prepare_share));
            builder.setContentText(getString(R.string.movie_building));
            showNotification(task, builder);
            Log.i("PublishNotification", String.format("encoding: %f", progress));
        });
    }

    @Override
    public void onEncodeStart(final PublishTask task) {
        if (!canShowNotification(task)) {
            cancelNotification(task);
            return;
        }

        executor.execute(() -> {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(createHomePendingIntent(context));
            // Auto-cancel is on, so tapping dismisses this notification, while the progress
            // notifications stay until replaced or cancelled.
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.notification_icon_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.notification_icon_large));
            builder.setTicker(getString(R.string.movie_build_err));
            builder.setContentTitle(getString(R.string.movie_build_err));
            builder.setContentText(getString(R.string.click_to_rebuild));
            showNotification(task, builder);
            Log.i("PublishNotification", "encodeFailed");
        });
    }

    @Override
    public void onEncodeFailed(final PublishTask task) {
        if (!canShowNotification(task)) {
            cancelNotification(task);
            return;
        }
        executor.execute(() -> {
            // Combines two strings as "first(second)" and uses the result both as the ticker and
            // as the collapsed text.
            String title = String.format("%s(%s)", getString(R.string.upload_failure),
                    getString(R.string.network_unavailable));

            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            style.setBigContentTitle(getString(R.string.share));
            style.addLine(getString(R.string.upload_failure));
            style.addLine(getString(R.string.network_unavailable));

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(createHomePendingIntent(context));
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.notification_icon_small);
            builder.setTicker(title);
            builder.setContentTitle(getString(R.string.share));
            builder.setContentText(title);

            // Tablets get only the single-line title and text. Other devices also get the expanded
            // inbox view with the two lines added above.
            if (!DeviceUtils.isTablet()) {
                builder.setStyle(style);
            }
            showNotification(task, builder);
            Log.i("PublishNotification", "uploadFailed");
        });
    }

    @Override
    public void onUploadProgress(final PublishTask task) {
        if (!canShowNotification(task)) {
            cancelNotification(task);
            return;
        }
        executor.execute(() -> {
            // Only cancels, and only when the task has a request whose upload source is gone.
            // Nothing is posted from this callback.
            PublishTask2 request = task.request;
            if (request != null) {
                UploadParams params = request.uploadSource;
                if (params == null) {
                    cancelNotification(task);
                }
            }
            Log.i("PublishNotification", "encodeCompleted");
        });
    }

    @Override
    public void onUploadFinish(PublishTask task) {
        cancelNotification(task);
    }

    @Override
    public void onCancel(PublishTask task) {
        cancelNotification(task);
    }

    @Override
    public void onPrepare(final PublishTask task) {
        if (!canShowNotification(task)) {
            cancelNotification(task);
            return;
        }
        executor.execute(() -> {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(createHomePendingIntent(context));
            // Auto-cancel is off, so the preparing notification stays until a later state replaces
            // or cancels it.
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.notification_icon_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.notification_icon_large));
            // Same fixed 1000 scale as elsewhere, with progress starting at 0.
            builder.setProgress(1000, 0, false);
            builder.setContentTitle(getString(R.string.prepare_share));
            builder.setContentText(getString(R.string.movie_prepare));
            showNotification(task, builder);
            Log.i("PublishNotification", "encodePending");
        });
    }

    @Override
    public void onDelete(PublishTask task) {
        cancelNotification(task);
    }

    @Override
    public void onRetry(final PublishTask task) {
        if (!canShowNotification(task)) {
            cancelNotification(task);
            return;
        }
        executor.execute(() -> {
            HomeIntentParams params = new HomeIntentParams();
            params.tab = "following";
            Intent intent = ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(params);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.notification_icon_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.notification_icon_large));

            float progress = 0.f;
            UploadTask uploadStage = task.uploadStage;
            // Progress stays 0 unless the upload stage value equals 102, in which case the stage's
            // speed field is used as the fraction.
            if (uploadStage != null && uploadStage.progress == 102) {
                progress = uploadStage.speed;
            }
            // The size label comes from the length of the upload file on disk, or 0 bytes when
            // there is no upload stage. File.length also returns 0 for a file that does not exist.
            String size = CountFormatter.format(uploadStage != null ? new File(uploadStage.options.mFilePath).length() : 0L);
            builder.setContentTitle(getString(R.string.uploading_xx, size));
            String message = getString(R.string.share_to_xx, getString(R.string.kwai_go_app_name));
            builder.setContentText(message);
            builder.setTicker(message);
            int uploadProgress = (int) (progress * 1000);
            builder.setProgress(1000, uploadProgress, false);
            showNotification(task, builder);
            Log.i("PublishNotification", String.format("uploading: %f", progress));
        });
    }

    @Override
    public void onUpdate(final PublishTask task) {
        if (!canShowNotification(task)) {
            cancelNotification(task);
            return;
        }
        executor.execute(() -> {
            // Same size label as in onRetry, but this notification carries no progress bar.
            String size = CountFormatter.format(task.uploadStage != null ? new File(task.uploadStage.options.mFilePath).length() : 0L);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(createHomePendingIntent(context));
            builder.setAutoCancel(false);
            builder.setSmallIcon(R.drawable.notification_icon_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.notification_icon_large));
            builder.setContentTitle(getString(R.string.uploading_xx, size));
            String message = getString(R.string.share_to_xx, getString(R.string.kwai_go_app_name));
            builder.setContentText(message);
            builder.setTicker(message);
            showNotification(task, builder);
            Log.i("PublishNotification", "uploadPending");
        });
    }

    public final void showNotification(PublishTask task, NotificationCompat.Builder builder) {
        // Masking with Integer.MAX_VALUE keeps the low 31 bits of the id, so the int is never
        // negative; a task id of 0x100000005 gives notification id 5. Distinct task ids can
        // therefore map to the same notification.
        PublishHostProvider.getHost().showNotification(getNotificationManager(), (int) (task.taskId & Integer.MAX_VALUE), builder);
    }

    public final void cancelNotification(PublishTask task) {
        // Uses the same masked id as showNotification, so it targets the notification that was
        // posted. The value is already non-negative, so abs leaves it unchanged.
        getNotificationManager().cancel((int) Math.abs(task.taskId & Integer.MAX_VALUE));
    }

    public static boolean canShowNotification(PublishTask task) {
        // Allows a notification only while the app context is not disabled and the task has either
        // an upload stage or an upload source on its request.
        return !AppContext.isDisabled() && (task.uploadStage != null || task.request.uploadSource != null);
    }

    public static PendingIntent createHomePendingIntent(Context context) {
        // Returns null when the app context is disabled, so callers then set no content target.
        if (AppContext.isDisabled()) {
            return null;
        }

        HomeIntentParams params = new HomeIntentParams();
        params.tab = "following";
        Intent intent = ProxyRegistry.get(HomePageModuleBridge.class).buildHomeIntent(params);
        // Request code 0 is shared by every call. FLAG_UPDATE_CURRENT makes a matching existing
        // pending intent take the new intent's extras instead of keeping the old ones.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static String getString(int resId, Object... objects) {
        // Resolves text through the publish host rather than the local context, passing along any
        // format arguments.
        return PublishHostProvider.getHost().getString(resId, objects);
    }
}
