/*
 * Init module that, when the application is created, hands runInBackgroundAfter10s a task that
 * starts ForegroundNotificationService through the app context; any exception is printed and
 * posted to Bugly instead of propagating.
 */
package app.pellerio;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.pellerio.ForegroundNotificationService;

import app.core.bridge.context.AppContext;
import app.init.InitModule;

/**
 * 启动前台服务
 *
 */
public final class ForegroundServiceStarter extends InitModule {

  @Override
  public void onApplicationCreate(final Application application) {
    runInBackgroundAfter10s(() -> {
      try {
        startForegroundNotificationService();
      } catch (Exception e) {
        e.printStackTrace();
        Bugly.postCaughtException(e);
      }
    });
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public final void startForegroundNotificationService() {
    // Both bounds are inclusive: the service starts only on API 21 through 24, and the call does
    // nothing on any other level.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
      AppContext.get().startService(new Intent(AppContext.get(), ForegroundNotificationService.class));
    }
  }

}
