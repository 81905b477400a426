/*
 * Watches connectivity broadcasts and remembers the last active network seen. When the active
 * network changes type, or appears or disappears, and the new one is Wi-Fi, it asks the owning
 * queue to resubmit its Wi-Fi-only uploads.
 */
package app.publish.pipeline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import netinfo.NetworkUtils2;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public NetworkChangeReceiver(PublishTaskQueue taskQueue) {
        this.taskQueue = taskQueue;
    }

    public final PublishTaskQueue taskQueue;
    /**
     * Captured when the receiver is built, so the first broadcast is compared against the network
     * that was active at registration.
     */
    public NetworkInfo lastNetworkInfo = NetworkUtils2.getActiveNetworkInfo();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, action)) {
            NetworkInfo current = NetworkUtils2.getActiveNetworkInfo();
            if (lastNetworkInfo == current) {
                return;
            }
            // The same type on both sides, for example Wi-Fi to Wi-Fi, counts as no change and
            // leaves lastNetworkInfo as it was. Only a change of type, or a switch to or from no
            // network, gets past here.
            if (lastNetworkInfo != null && current != null && lastNetworkInfo.getType() == current.getType()) {
                return;
            }

            if (current != null && current.getType() == ConnectivityManager.TYPE_WIFI) {
                taskQueue.resumeWifiOnlyTasks();
            }

            lastNetworkInfo = current;
        }
    }
}
