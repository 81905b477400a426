/*
 * start registers one receiver on the application context for wifi-state broadcasts. Each
 * broadcast stores the new state in wifiState, logs it and hands it to whichever listener was
 * given last. The started flag stops a later start from registering again, so that call only swaps
 * the listener.
 */
package app.shared.core.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.core.bridge.context.AppContext;

/** Follows the wifi radio state; tells the given listener (if any) when it changes. Starts once. */
public class WifiStateMonitor {
    public interface Listener {
        void onWifiStateChanged(int state);
    }

    /**
     * Stays WIFI_STATE_UNKNOWN until the first broadcast. A broadcast that lacks the extra also
     * sets this value.
     */
    public int wifiState = WifiManager.WIFI_STATE_UNKNOWN;
    private Listener listener;
    private boolean started;

    public synchronized void start(Listener listener) {
        // This is set before the started check so that every call replaces the listener. Passing
        // null stops the callbacks while the receiver keeps updating wifiState.
        this.listener = listener;
        if (started) {
            return;
        }
        started = true;
        AppContext.get().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                Log.i("WifiStateMonitor", "wifi state " + wifiState);
                if (WifiStateMonitor.this.listener != null) {
                    WifiStateMonitor.this.listener.onWifiStateChanged(wifiState);
                }
            }
        }, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }
}
