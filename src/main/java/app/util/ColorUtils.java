package app.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colour arithmetic on ARGB ints and colour strings such as "#RRGGBB" or "#AARRGGBB".
 */
public final class ColorUtils {

    /** The color with its alpha multiplied by alpha (0 to 1). */
    public static int withAlpha(float alpha, int color) {
        int scaled = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, alpha)));
        return (color & 0x00FFFFFF) | (scaled << 24);
    }

    /** Each channel mixed as (1 - ratio) of color1 plus ratio of color2: ratio 0 is color1, 1 is color2. */
    public static int blend(float ratio, int color1, int color2) {
        float inverse = 1f - ratio;
        return Color.argb(
                Math.round(Color.alpha(color1) * inverse + Color.alpha(color2) * ratio),
                Math.round(Color.red(color1) * inverse + Color.red(color2) * ratio),
                Math.round(Color.green(color1) * inverse + Color.green(color2) * ratio),
                Math.round(Color.blue(color1) * inverse + Color.blue(color2) * ratio));
    }

    public static boolean isValidColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static int parseColor(String color) {
        return parseColor(color, 0);
    }

    public static int parseColor(String color, int defaultColor) {
        return isValidColor(color) ? Color.parseColor(color) : defaultColor;
    }

    /** Eight upper-case hex digits, alpha first, without "#". */
    public static String toHexString(int color) {
        return String.format("%08X", color);
    }
}
