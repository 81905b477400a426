/*
 * Reports whether a package is installed by asking the application's package manager for its info;
 * an empty name and a NameNotFoundException both give false.
 */
package app.util;

import app.core.bridge.context.AppContext;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppChecker {

    public static boolean isPackageInstalled(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        PackageManager pm = AppContext.get().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
