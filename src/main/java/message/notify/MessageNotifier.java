/*
 * Posts a custom local notification for an incoming chat message while the app is in the
 * background, and tracks posted ids so that repeats are dropped and all of them can be cancelled.
 * show builds the notification on SchedulerPools.ASYNC_SCHEDULER and passes the builder to
 * NotificationConsumer, which calls isDuplicate before posting. The static notifiedIds map is the
 * shared state; isDuplicate and cancelAll synchronize on the class to guard it.
 */
package message.notify;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.detail.MessageDetailActivity;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;

import app.core.bridge.context.AppContext;
import app.feed.user.FeedUtils;
import app.image.datasource.ImageLoader;
import app.message.user.cache.UserCache;
import app.common.ResourceUtils;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import f.l.i.message.ChatMessage;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple message notifier.
 */
public final class MessageNotifier {
  /** Notified ids with their draft times. */
  public static Map<Integer, String> notifiedIds = new HashMap<>();

  /**
   * Shows a notification for the first received message while the app is in background,
   * unless it was sent by the current user.
   */
  public static void show(int subBiz, List<ChatMessage> chatMessages) {
    // Nothing is shown for a subBiz other than 1, an empty batch, a foreground app, or a first
    // message sent by the current user. Only the first message of the batch is checked and shown.
    if (subBiz != 1
        || CollectionUtils.isEmpty(chatMessages)
        || AppContext.isAppForeground()
        || TextUtils.equals(chatMessages.get(0).getSender(), Me.getInstance().getUserId())) {
      return;
    }
    ChatMessage chatMessage = chatMessages.get(0);
    Observable.fromCallable(() -> {

      // A tap opens the conversation with the message target. The message hash code serves as the
      // request code, and FLAG_UPDATE_CURRENT refreshes any existing intent that uses the same
      // code.
      Intent intent = MessageDetailActivity.createIntent(AppContext.getContext(), chatMessage.getTarget());
      PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.getContext(), chatMessage.hashCode(),
          intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      // This blocks the scheduler thread until the user cache emits its first user for the target,
      // which supplies both the title name and the avatar.
      User user = UserCache.getInstance().loadUser(chatMessage.getTarget()).blockingFirst();

      RemoteViews remoteViews = new RemoteViews(AppContext.getContext().getPackageName(),
          R.layout.custom_small_picture_notification);

      remoteViews.setTextViewText(R.id.title, user.mName);
      // The body is the message_received string formatted with a count of 1, whatever the batch
      // size.
      remoteViews.setTextViewText(R.id.content, ResourceUtils.getFormattedString(R.string.message_received, 1));

      Bitmap bitmap = ImageLoader.loadBitmap(FeedUtils.getUserAvatarUrl(user));
      remoteViews.setImageViewBitmap(R.id.icon, bitmap);

      NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext());
      builder.setContentIntent(pendingIntent);
      builder.setAutoCancel(true);
      builder.setSmallIcon(com.dalrario.kwik.R.drawable.notification_icon_small);
      builder.setPriority(NotificationCompat.PRIORITY_MAX);
      builder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
      builder.setCustomContentView(remoteViews);
      builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        builder.setVibrate(new long[0]);
      }
      // The builder is returned without being built; NotificationConsumer posts it after the
      // duplicate check.
      return builder;
    }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .subscribe(new NotificationConsumer(chatMessage));
  }

  /**
   * Returns true if the id or the draft time was already notified, otherwise records them.
   */
  public static synchronized boolean isDuplicate(int id, String draftTime) {
    // This is a linear scan in which a match on either the id or the draft string counts as a
    // duplicate. For example, id 7 with a new draft string is still a duplicate once 7 is stored.
    for (Map.Entry<Integer, String> entry : notifiedIds.entrySet()) {
      if (entry.getKey() == id || TextUtils.equals(draftTime, entry.getValue())) {
        return true;
      }
    }

    // Ids are recorded only on first sight, so the next call with the same id returns true.
    notifiedIds.put(id, draftTime);
    return false;
  }

  public static synchronized void cancelAll() {
    // Every recorded id is cancelled and the map is then cleared, so later isDuplicate calls start
    // from empty.
    for (Map.Entry<Integer, String> entry : notifiedIds.entrySet()) {
      if (entry.getKey() != null) {
        cancel(entry.getKey());
      }
    }
    notifiedIds.clear();
  }

  public static void cancel(int id) {
    // The notification service is fetched on each call, and the notification with this id is
    // cancelled.
    NotificationManager nm = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancel(id);
  }
}
