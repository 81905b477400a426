/*
 * Produces identity strings for the running app and device: an app version from the package
 * manager, the process-name suffix after the last colon, and OS and manufacturer-plus-model labels
 * that are cached in public static fields after first use.
 */
package app.upload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class DeviceInfo {

    public static String getAppVersion(Context context) {
        String version = "";
        int code = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), (PackageManager.GET_SIGNATURES));
            if (info != null) {
                version = info.versionName;
                code = info.versionCode;
            }
        } catch (Throwable e) {
            Log.e("@", "fail to version", e);
        }
        // versionName and versionCode are joined with no separator, so 2.1 and 15 give 2.115; if
        // the lookup throws, the result is just 0.
        return version + code;
    }

    public static String deviceModel;
    public static String osVersion;

    public static String getProcessName(Context context) {

        String processName = device.util.DeviceInfo.getProcessName(context);

        //如果上面的方法获取到的processName前边有包名信息，就进行截取
        if (!TextUtils.isEmpty(processName)) {
            // For app.demo:remote the result is remote; a name with no colon is returned
            // unchanged, and an empty or null name passes straight through.
            int lastIndex = processName.lastIndexOf(":");
            if (lastIndex > -1) {
                processName = processName.substring(lastIndex + 1);
            }
        }

        return processName;
    }

    public static String getOsVersion() {
        // Recomputed only while null or empty, so a value that other code sets on the public field
        // is returned as is.
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = "Android_" + Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public static String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = android.os.Build.MANUFACTURER + "(" + android.os.Build.MODEL + ")";
        }
        return deviceModel;
    }
}
