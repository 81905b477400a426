/*
 * Connectivity receiver registered by DownloadManager that resumes tasks only when the active
 * connection's type differs from the last one seen. Example: going from WiFi to no network and
 * back to WiFi triggers a WiFi resume, because the null in between is stored as the last state.
 */
package download.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import netinfo.NetworkUtils2;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public final DownloadManager manager;

    /**
     * Captured when the receiver is built, so a first broadcast with an unchanged type does
     * nothing.
     */
    public NetworkInfo lastNetworkInfo = NetworkUtils2.getActiveNetworkInfo();

    public NetworkChangeReceiver(final DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = NetworkUtils2.getActiveNetworkInfo();
            final NetworkInfo lastNetwork = lastNetworkInfo;
            // Also covers both values being null while the device stays offline.
            if (lastNetwork == networkInfo) {
                return;
            }
            if (lastNetwork != null && networkInfo != null && lastNetwork.getType() == networkInfo.getType()) {
                return;
            }

            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    DownloadManager.onWifiConnected(manager);
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    DownloadManager.onMobileConnected(manager);
                }
            }
            // Stored for every type, including types other than WiFi or mobile, which resume
            // nothing.
            lastNetworkInfo = networkInfo;
        }
    }
}
