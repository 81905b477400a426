/*
 * Run through SafeRunnable.safeRun, it takes the service out of the foreground with its
 * notification removed, cancels notification id 24 through NotificationManager, then stops the
 * service itself.
 */
package app.pellerio;

import android.app.NotificationManager;
import android.content.Context;

import com.dalrario.kwik.pellerio.ForegroundNotificationCancelService;

import net.galtator.SafeRunnable;

/**
 * 取消前台通知
 *
 */
public class ForegroundNotificationCanceler extends SafeRunnable {

  public final ForegroundNotificationCancelService service;

  public ForegroundNotificationCanceler(ForegroundNotificationCancelService service) {
    this.service = service;
  }

  @Override
  public void safeRun() {
    service.stopForeground(true);
    NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    notificationManager.cancel(24);
    service.stopSelf();
  }

}
