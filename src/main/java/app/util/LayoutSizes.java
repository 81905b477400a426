/*
 * Computes bar and padding heights in pixels from dp constants, adding the status bar height
 * reported by DisplayUtils on Lollipop and later.
 */
package app.util;

import android.content.Context;
import android.os.Build;

public final class LayoutSizes {
    /**
     * These three constants are in dp and are converted with DensityUtils.dpToPx before use.
     */
    public static final int BOTTOM_BAR_HEIGHT = 64;
    public static final int DEFAULT_PADDING = 8;
    public static final int DEFAULT_TOOLBAR_HEIGHT = 48;

    public static int getToolbarHeight(Context context) {
        int toolbarHeight = DensityUtils.dpToPx(DEFAULT_TOOLBAR_HEIGHT);
        // Example at density 3 with a 72 px status bar: 48 dp is 144 px, so the result is 216 on
        // Lollipop or later and 144 before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbarHeight += DisplayUtils.getStatusBarHeight(context);
        }
        return toolbarHeight;
    }

    public static int getActionBarHeight(Context context) {
        return getToolbarHeight(context);
    }

    public static int getBottomBarHeight(Context context) {
        int barHeight = DensityUtils.dpToPx(LayoutSizes.BOTTOM_BAR_HEIGHT);
        // getTopOffset adds the status bar and 8 dp, so at density 2 with a 48 px status bar the
        // result is 128 + 48 + 16 = 192.
        barHeight += getTopOffset(context);
        return barHeight;
    }

    public static int getTopOffset(Context context) {
        int topOffset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(context);
            topOffset += statusBarHeight;
        }

        topOffset += DensityUtils.dpToPx(DEFAULT_PADDING);
        return topOffset;
    }

    /**
     * Uses the same 48 dp height as getToolbarHeight but never adds the status bar, whatever the
     * version.
     */
    public static int getDefaultToolbarHeight() {
        return DensityUtils.dpToPx(DEFAULT_TOOLBAR_HEIGHT);
    }
}
