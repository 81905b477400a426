/*
 * Builds a two-state drawable from an outer color, an inner color, a corner radius and a stroke
 * width. An enabled, pressed view gets one DrawableHelper shape, and every other state gets a
 * bordered rectangle.
 */
package app.ui.drawable;

import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

public final class PressedStateDrawable extends StateListDrawable {
    public PressedStateDrawable(int outerColor, int innerColor, int radius, int stroke) {
        addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                DrawableHelper.createLayeredRoundRect(outerColor, innerColor, radius, stroke)
        );
        addState(StateSet.WILD_CARD, DrawableHelper.createBorderedRect(outerColor, innerColor, radius, stroke));
    }

    public PressedStateDrawable(int outerColor, int innerColor, int radius, int stroke, boolean disableGrayScale) {
        // The flag only changes the pressed entry, to createBorderedDrawable with a last argument
        // of true. The catch-all entry is the same in both branches and in the four-argument
        // constructor.
        if (disableGrayScale) {
            addState(
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                    DrawableHelper.createBorderedDrawable(outerColor, innerColor, radius, stroke, true)
            );
            addState(StateSet.WILD_CARD, DrawableHelper.createBorderedRect(outerColor, innerColor, radius, stroke));
        } else {
            addState(
                    new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                    DrawableHelper.createLayeredRoundRect(outerColor, innerColor, radius, stroke)
            );
            addState(StateSet.WILD_CARD, DrawableHelper.createBorderedRect(outerColor, innerColor, radius, stroke));
        }
    }
}
