/*
 * ROM checks run once under the class lock: initRom fills miui and flyme and then sets romRead.
 * Every ROM getter calls initRom first, so none reads the flags before they are set. The screen
 * checks read the app context's resources on each call.
 */
package app.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.core.bridge.context.AppContext;

/** Which ROM the device runs (read once by initRom, else on first use) and a few screen traits. */
public final class DeviceUtils {
    private static volatile boolean romRead;
    private static boolean miui;
    private static boolean flyme;

    public static synchronized void initRom() {
        if (romRead) {
            return;
        }
        // A MIUI ROM is recognized by a non-empty system property; null from a failed lookup
        // counts as not MIUI.
        miui = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
        flyme = Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
        romRead = true;
    }

    public static boolean isMiui() {
        initRom();
        return miui;
    }

    public static boolean isFlyme() {
        initRom();
        return flyme;
    }

    public static boolean isLightStatusBarSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasNavigationBar() {
        Resources res = AppContext.get().getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // Identifier 0 means the framework has no such resource, which is taken as no navigation
        // bar.
        return id != 0 && res.getBoolean(id);
    }

    public static boolean isTablet() {
        // Size classes large and xlarge both count as tablet.
        return (AppContext.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static String getSystemProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
