/*
 * Listens for Wi-Fi network-state broadcasts. While the app is in the foreground and the network
 * is connected, it queues NetworkReceiverTask on a single-thread executor. It skips events that
 * arrive within 5 seconds of lastEventTime.
 */
package com.kwai.yoda.hybrid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import com.kwai.yoda.Yoda;

import hybrid.manager.NetworkReceiverTask;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

  /**
   * Compared in milliseconds against SystemClock.elapsedRealtime; its starting value of 0 lets the
   * first event through.
   */
  public long lastEventTime;

  /**
   * A single worker with an unbounded queue runs the queued checks one at a time, in order.
   */
  public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
      1,
      1,
      0L,
      TimeUnit.MILLISECONDS,
      new LinkedBlockingQueue<Runnable>());

  public final Runnable networkCheckTask = new NetworkReceiverTask(this);

  @Override
  public void onReceive(Context context, Intent intent) {
    if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
        && Yoda.get().isForeground()
        && isNetworkConnected(intent)
        && SystemClock.elapsedRealtime() - lastEventTime > TimeUnit.SECONDS.toMillis(5)) {
      executor.execute(networkCheckTask);
    }
  }

  public final boolean isNetworkConnected(Intent intent) {
    try {
      NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
      // A missing extra gives a null info, and the resulting exception makes this return false.
      return info.isConnected();
    } catch (Exception ignore) {

    }
    return false;
  }
}
