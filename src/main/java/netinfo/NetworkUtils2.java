/*
 * Reads connectivity state from Android system services and reports it as strings or booleans. The
 * Context-taking methods check the ACCESS_NETWORK_STATE permission and fall back to fixed labels.
 * The argument-less ones use AppContext.get() and the active NetworkInfo directly. isIpv4Address
 * is a separate syntax check on dotted addresses.
 */
package netinfo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.bridge.context.AppContext;

public class NetworkUtils2 {

    public static boolean isIpv4Address(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        value = value.trim();
        if (!value.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
            return false;
        }
        String[] ips = value.split("\\.");
        return Integer.parseInt(ips[0]) <= 255 && Integer.parseInt(ips[1]

        ) <= 255 && Integer.parseInt(ips[2]) <= 255 && Integer.parseInt(ips[3]) <= 255;
    }


    public static String getNetworkType2(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "unknown";
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            // A missing ACCESS_NETWORK_STATE grant gives "unknown", not the "others" used for a
            // disconnected network.
            return "unknown";
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return "others";
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // On Wi-Fi the result is the SSID, or "unknown-wifi", rather than the fixed "wifi"
                // label that getNetworkType returns.
                return getWifiSsid(context);
            } else {
                // Connected networks that are neither Wi-Fi nor mobile, such as Ethernet, fall
                // into "others".
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? getMobileNetworkType(context) : "others";
            }
        }
    }

    public static String getWifiSsid(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);
        return wifiInfo != null ? wifiInfo.getSSID() : "unknown-wifi";
    }


    public static WifiInfo getWifiInfo(Context context) {
        // Uses the application context for the Wi-Fi service; any exception from getConnectionInfo
        // is caught and reported as null.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        } else {
            try {
                return wifiManager.getConnectionInfo();
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static String getMobileNetworkType(Context context) {
        // Maps TelephonyManager.getNetworkType() codes to generation labels: 13 gives "4G", 8
        // gives "3G", and any code not listed, including 0, gives "Unknown-mobile".
        int type = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
        switch (type) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return "3G";
            case 13:
                return "4G";
        }

        return "Unknown-mobile";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    public static boolean isNetworkConnected() {
        // isNetworkAvailable and isConnected below delegate here, so all three share the
        // permission check and the application context.
        return isNetworkConnected(AppContext.get());
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike the Context overloads, no permission check is made before querying; returns null
        // when the service is unavailable.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static boolean isConnectedType(int type) {
        NetworkInfo info = getActiveNetworkInfo();
        // Requires both a connected state and an exact type match, so a network that is still
        // connecting counts as neither Wi-Fi nor mobile.
        return info != null && info.isConnected() && info.getType() == type;
    }

    public static boolean isWifiConnected() {
        return isConnectedType(ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected() {
        return isConnectedType(ConnectivityManager.TYPE_MOBILE);
    }

    /** 2, 3 or 4 for a 2G, 3G or 4G mobile network; 0 otherwise. */
    public static int getMobileNetworkClass() {
        String type = getMobileNetworkType(AppContext.get());
        // Trace: "4G" has length 2 with 'G' second, so '4' - '0' gives 4; "Unknown-mobile" fails
        // the length test and gives 0.
        return type.length() == 2 && type.charAt(1) == 'G' ? type.charAt(0) - '0' : 0;
    }

    /** "wifi", "2G"/"3G"/"4G"/"Unknown-mobile", or "none" when offline. */
    public static String getNetworkType() {
        if (isWifiConnected()) {
            return "wifi";
        }
        return isMobileConnected() ? getMobileNetworkType(AppContext.get()) : "none";
    }

    /** Tells networks apart: the Wi-Fi SSID, the mobile generation, or "none". */
    public static String getNetworkId() {
        if (isWifiConnected()) {
            // The prefixes keep the two kinds apart, as in "wifi:" plus the SSID versus
            // "mobile:4G".
            return "wifi:" + getWifiSsid(AppContext.get());
        }
        return isMobileConnected() ? "mobile:" + getMobileNetworkType(AppContext.get()) : "none";
    }
}
