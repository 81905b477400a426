/*
 * Static helpers that map the device's connectivity to the NET_* codes and read the screen size,
 * in pixels, from the display metrics.
 */
package app.prefetch2;

import android.content.Context;

import netinfo.NetworkUtils2;

/**
 * Device and network facts the preloader passes to the download tasks. Network types: 0 none,
 * 1 Wi-Fi, 2 4G, 3 3G, 4 2G or an unknown mobile network.
 */
public final class DeviceNetUtils {
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_4G = 2;
    public static final int NET_3G = 3;
    public static final int NET_MOBILE_OTHER = 4;

    private DeviceNetUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils2.isNetworkConnected(context);
    }

    public static int getNetType(Context context) {
        // No connection wins, so 0 is returned before Wi-Fi is ever checked.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            return NET_NONE;
        }
        if (NetworkUtils2.isWifiConnected()) {
            return NET_WIFI;
        }
        // "4G" gives 2 and "3G" gives 3. Any other string, including null, gives 4.
        String mobile = NetworkUtils2.getMobileNetworkType(context);
        return "4G".equals(mobile) ? NET_4G : "3G".equals(mobile) ? NET_3G : NET_MOBILE_OTHER;
    }

    public static int getScreenWidth(Context context) {
        // These values come from the resources' current display metrics, not from a fixed screen
        // size.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
