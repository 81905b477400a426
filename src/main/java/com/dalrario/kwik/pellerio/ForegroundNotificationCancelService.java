/*
 * Runs as a started service that puts itself in the foreground with an icon-only notification
 * under id 24. Then, 500 ms later, it hands itself to a ForegroundNotificationCanceler posted
 * through HandlerUtils. ForegroundNotificationService starts it.
 */
package com.dalrario.kwik.pellerio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.pellerio.ForegroundNotificationCanceler;
import app.util.HandlerUtils;
import androidx.core.app.NotificationCompat;

public class ForegroundNotificationCancelService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A failed foreground start is only printed, so the delayed canceler below is still
        // posted.
        try {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            notificationBuilder.setSmallIcon(getApplicationInfo().icon);
            startForeground(24, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HandlerUtils.postDelayed(new ForegroundNotificationCanceler(this), 500L);
        return super.onStartCommand(intent, flags, startId);
    }
}
