/*
 * Answers three questions about the active network through ConnectivityManager: its type, whether
 * it is Wi-Fi, and whether it is available. Each method turns a missing service, no active network
 * or any exception into its default answer, -1 or false, so none of them throws to the caller.
 */
package app.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils2 {
    /**
     * 获取当前活动网络，连接不上网络时为-1
     */
    public static int getNetworkType(Context context) {
        int networkType = -1;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return -1;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return networkType;
            }
            // The result is the platform's ConnectivityManager TYPE_ constant, the same value
            // isWifi compares against TYPE_WIFI.
            networkType = info.getType();
            return networkType;
        } catch (Exception e) {
        }
        return networkType;
    }

    /**
     * 是否已连上WIFI
     */
    public static boolean isWifi(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            result = ConnectivityManager.TYPE_WIFI == info.getType();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 当前是否有网络连接
     * @return false，没有网络；true,有网络
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean hasNetwork = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            // A connection counts only when an active network exists and it also reports
            // isAvailable; a null active network means false.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                hasNetwork = true;
            }
        } catch (Exception e) {

        }
        return hasNetwork;
    }
}
