/*
 * Flips one bit in the window attributes' vendor flags field, found by reflection, and returns
 * whether that worked.
 */
package app.util;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/** Status bar icon color on Flyme, set through its window flags. */
public final class FlymeUtils {

    public static boolean setStatusBarDarkIcon(Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field flags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            flags.setAccessible(true);
            // The flag is a static field, so it is read with a null instance; meizuFlags is read
            // from the window's params.
            int bit = darkFlag.getInt(null);
            int value = flags.getInt(lp);
            flags.setInt(lp, dark ? value | bit : value & ~bit);
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            // On ROMs without these fields reflection throws, and the result is false.
            return false;
        }
    }
}
