/*
 * Converts dp and sp values to whole pixels with the display metrics of the application context,
 * rounding to the nearest pixel.
 */
package app.util;

import app.core.bridge.context.AppContext;

public final class DensityUtils {
    public static int dpToPx(float dpValue) {
        float scale = AppContext.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds the value: 10 dp at density 2.75 is 27.5, plus 0.5
        // gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int spToPx(float spValue) {
        float fontScale = AppContext.get().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
