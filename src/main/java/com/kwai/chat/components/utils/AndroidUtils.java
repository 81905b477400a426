/*
 * Reads display metrics through the window service.
 */
package com.kwai.chat.components.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** The display's full height in pixels, system bars included. */
    public static int getRealScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics fills the passed object in place. The context must be non-null and must
        // provide the window service, or this line throws NullPointerException.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
