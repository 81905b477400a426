package app.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts notifications on named channels, creating a channel the first time it is used.
 */
public final class NotificationChannels {

    public static void notifyWithChannel(NotificationManager manager, int id, NotificationCompat.Builder builder, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        builder.setChannelId(channelId);
        manager.notify(id, builder.build());
    }
}
