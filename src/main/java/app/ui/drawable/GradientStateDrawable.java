/*
 * Builds a gradient background with its own entry for an enabled, pressed view and a plain
 * gradient for every other state, all from the same colors, corner radius and orientation.
 */
package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public final class GradientStateDrawable extends StateListDrawable {
    public GradientStateDrawable(int[] colors, int radius, GradientDrawable.Orientation orientation, boolean disableGrayScale) {
        // Only when the flag is set does a disabled view get its own entry, which is checked
        // before the pressed one.
        if (disableGrayScale) {
            addState(new int[]{-android.R.attr.state_enabled}, DrawableHelper.createDisabledGradientDrawable(colors, radius, orientation));
        }
        addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                DrawableHelper.createDisabledGradientDrawable(colors, (float) radius, orientation)
        );
        addState(StateSet.WILD_CARD, DrawableHelper.createGradientDrawable(colors, (float) radius, orientation));
    }
}
