package app.core.util;

import android.graphics.Point;

import app.util.ScreenUtils;

/**
 * The display's full size in pixels, system bars included.
 */
public final class ScreenSize {

    public static Point getSize() {
        return new Point(ScreenUtils.getRealScreenWidth(), ScreenUtils.getRealScreenHeight());
    }
}
