/*
 * Reports screen size, brightness and power state through the application context. The four size
 * getters read cached values from ScreenValues and call ScreenValues.init whenever the requested
 * value is still 0, so later calls read the cache.
 */
package app.util;

import app.core.bridge.context.AppContext;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

public final class ScreenUtils {
    public static int getScreenHeight() {
        // If init leaves this value at 0, every later call runs init again.
        if (ScreenValues.screenHeight == 0) {
            ScreenValues.init();
        }
        return ScreenValues.screenHeight;
    }

    public static int getScreenWidth() {
        if (ScreenValues.screenWidth == 0) {
            ScreenValues.init();
        }
        return ScreenValues.screenWidth;
    }

    public static int getBrightness() {
        ContentResolver cr = AppContext.get().getContentResolver();
        try {
            // Reads the system brightness setting. On failure it prints the trace and returns 0,
            // which callers cannot tell apart from a real setting of 0.
            int brightness = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            return brightness;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getRealScreenHeight() {
        if (ScreenValues.realScreenHeight == 0) {
            ScreenValues.init();
        }
        return ScreenValues.realScreenHeight;
    }

    public static int getRealScreenWidth() {
        if (ScreenValues.realScreenWidth == 0) {
            ScreenValues.init();
        }
        return ScreenValues.realScreenWidth;
    }

    public static boolean isScreenOn() {
        Context context = AppContext.get();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        }
        boolean screenOn;
        // From KITKAT_WATCH (API 20) on, isInteractive is used, and older versions fall back to
        // isScreenOn; a missing PowerManager counts as screen off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            screenOn = powerManager.isInteractive();
        } else {
            screenOn = powerManager.isScreenOn();
        }
        return screenOn;
    }

    // Screen height without the status bar
    public static int getUsableHeight(Context context) {
        // Subtracts the status bar height reported by DisplayUtils from the cached screen height,
        // for example 2000 - 60 = 1940.
        return getScreenHeight() - DisplayUtils.getStatusBarHeight(context);
    }
}
