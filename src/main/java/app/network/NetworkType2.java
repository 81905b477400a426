/*
 * Reduces the active connection to one code: 0 when there is no network or the lookup throws, 1
 * when not connected, 2 for Wi-Fi, and 3 to 6 from the mobile network class.
 */
package app.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import netinfo.NetworkUtils2;

public final class NetworkType2 {
  
  public static int getNetworkType() {
    try {
      NetworkInfo networkInfo = NetworkUtils2.getActiveNetworkInfo();
      if (networkInfo == null) {
        return 0;
      }
      if (!networkInfo.isConnected()) {
        return 1;
      }
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        // 是Wifi
        return 2;
      }
      // 按移动网络类型返回
      switch (NetworkUtils2.getMobileNetworkClass()) {
        case 2:
          return 5;
        case 3:
          return 4;
        case 4:
          return 3;
        default:
          return 6;
      }
    } catch (Throwable t) {
      t.printStackTrace();
      return 0;
    }
  }
}
