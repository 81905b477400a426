package com.kwai.video.kscamerakit.hardware;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the vendor camera kit's hardware encode test service. The test drives the kit's
 * native encoder, which is not here, so no test runs and no result is stored: a started service
 * stops at once, a bound one hands out a plain binder.
 */
public class HardwareEncodeTestService extends Service {
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new Binder();
  }
}
