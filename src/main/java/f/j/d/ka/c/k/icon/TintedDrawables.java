/*
 * Recolors a drawable resource with SRC_IN, keeping its alpha shape; newDrawable().mutate()
 * isolates the copy so other uses of the resource stay untinted.
 */
package f.j.d.ka.c.k.icon;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import app.common.ResourceUtils;

public final class TintedDrawables {
    public static Drawable createTintedDrawable(int drawableRes, int colorRes) {
        Drawable drawable = ResourceUtils.getDrawableRes(drawableRes).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(ResourceUtils.getColorValue(colorRes), PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
