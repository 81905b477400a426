package app.util;

import android.os.Build;

/**
 * Tells whether the device's API level is at least the given one.
 */
public final class SdkCheck {

    public static boolean isAtLeastSdk(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
