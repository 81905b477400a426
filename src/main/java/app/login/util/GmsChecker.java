/*
 * Decides whether Google Play services can be relied on. Both the Play Store and the services
 * package must be installed. The services package's major version must also be new enough. Every
 * failure, including exceptions from the package lookup, gives false.
 */
package app.login.util;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import app.core.bridge.context.AppContext;
import app.util.AppChecker;

public final class GmsChecker {

    public static boolean isGmsVersionSupported() {
        if (!isPlayStoreAndGmsInstalled()) {
            return false;
        }
        try {
            // A missing package throws inside the try and is caught below as false.
            PackageInfo packageInfo = AppContext.getAppContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            // the major version has to be above 11
            if (packageInfo == null || TextUtils.isEmpty(packageInfo.versionName) || Integer.parseInt(packageInfo.versionName.split("\\.")[0]) <= 11) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isPlayStoreAndGmsInstalled() {
        try {
            if (!AppChecker.isPackageInstalled("com.android.vending") || !AppChecker.isPackageInstalled("com.google.android.gms")) {
                return false;
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
