/*
 * Creates progress-ring drawables in a given color, with bounds preset to a 24dp square converted
 * to pixels once at class load.
 */
package app.detail.icon;

import android.graphics.drawable.Drawable;

import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public final class DetailIcons {
    public static final int iconSize = DensityUtils.dpToPx(24.0F);

    public static Drawable createIcon(int color) {
        Drawable drawable = DrawableFactory.createProgressRingDrawableBasic(color);
        drawable.setBounds(0, 0, iconSize, iconSize);
        return drawable;
    }
}
