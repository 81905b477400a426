package app.kit.main.widget.titlebar;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Swaps a title bar button's icon for a mode and puts the page's own icon back afterwards.
 */
public final class TitleBarButtons {
    private static final int KEY_ORIGINAL_ICON = 0x7f7f0001;

    public static void setIcon(ImageView button, int iconRes) {
        if (button.getTag(KEY_ORIGINAL_ICON) == null) {
            button.setTag(KEY_ORIGINAL_ICON, new Object[]{button.getDrawable()});
        }
        button.setImageResource(iconRes);
    }

    public static void resetIcon(ImageView button) {
        Object saved = button.getTag(KEY_ORIGINAL_ICON);
        if (saved != null) {
            button.setImageDrawable((Drawable) ((Object[]) saved)[0]);
            button.setTag(KEY_ORIGINAL_ICON, null);
        }
    }
}
