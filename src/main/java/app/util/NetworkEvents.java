/*
 * Listens for connectivity broadcasts and reduces each one to a none, mobile or wifi type. It
 * posts an event only when that type differs from the last one seen. Only the first register call
 * installs a receiver. lastType and registered are static and guarded by the class lock.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import org.greenrobot.eventbus.EventBus;

import netinfo.NetworkUtils2;

/**
 * Posts on the default EventBus when the network type changes: wifi up (connected), only mobile
 * left (lost), nothing left (stopped).
 */
public final class NetworkEvents {
    public static class NetworkConnectedEvent {}

    public static class NetworkLostEvent {}

    public static class NetworkStoppedEvent {}

    private static final int NONE = 0;
    private static final int MOBILE = 1;
    private static final int WIFI = 2;

    /**
     * Starts at -1, outside the three types, so the first broadcast always posts an event.
     */
    private static int lastType = -1;
    private static boolean registered;

    public static synchronized void register(Context context) {
        if (registered) {
            return;
        }
        registered = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onNetworkChanged(currentType());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static int currentType() {
        // Wifi is checked first, so a device with both wifi and mobile up counts as WIFI.
        if (NetworkUtils2.isWifiConnected()) {
            return WIFI;
        }
        return NetworkUtils2.isNetworkConnected() ? MOBILE : NONE;
    }

    static synchronized void onNetworkChanged(int type) {
        if (type == lastType) {
            return;
        }
        lastType = type;
        EventBus.getDefault().post(type == WIFI ? new NetworkConnectedEvent()
                : type == MOBILE ? new NetworkLostEvent() : new NetworkStoppedEvent());
    }
}
