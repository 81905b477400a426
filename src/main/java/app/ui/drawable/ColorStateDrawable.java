/*
 * Builds a rounded-rectangle background whose color follows the view's enabled, pressed and
 * selected states, reading colors from resource ids through the ThemeProvider context. The
 * overloads all reach the first constructor: one radius becomes four equal corners, and the
 * shorter forms pass no selected color and keep the pressed entries. Entries are added most
 * specific first because a StateListDrawable picks the first matching one.
 */
package app.ui.drawable;

import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import f.j.d.theme.ThemeProvider;

public final class ColorStateDrawable extends StateListDrawable {
    public ColorStateDrawable(int normalColorResId, int selectedColorResId, int topLeft, int topRight, int bottomRight, int bottomLeft, boolean disableGrayScale, boolean includePressed) {
        if (disableGrayScale) {
            // The disabled entry is built from the corner radii alone, with no color resource.
            addState(new int[]{-android.R.attr.state_enabled}, DrawableHelper.createCornerRoundRect(topLeft, topRight, bottomLeft, bottomRight));
        }
        // A selected color id of 0 means none, so both selected entries are skipped and a selected
        // view falls through to the normal-color entries.
        if (selectedColorResId != 0 && includePressed) {
            addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed, android.R.attr.state_selected},
                DrawableHelper.createColorRoundRect(ThemeProvider.getContext().getResources().getColor(selectedColorResId), topLeft, topRight, bottomLeft, bottomRight)
            );
        }
        if (selectedColorResId != 0) {
            addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_selected},
                DrawableHelper.createLayeredColorRoundRect(ThemeProvider.getContext().getResources().getColor(selectedColorResId), topLeft, topRight, bottomLeft, bottomRight)
            );
        }
        if (includePressed) {
            addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                DrawableHelper.createLayeredColorRoundRect(ThemeProvider.getContext().getResources().getColor(normalColorResId), topLeft, topRight, bottomLeft, bottomRight)
            );
        }
        // Catch-all normal color, last so the entries above get the first chance to match.
        addState(
            StateSet.WILD_CARD,
            DrawableHelper.createColorRoundRect(ThemeProvider.getContext().getResources().getColor(normalColorResId), topLeft, topRight, bottomLeft, bottomRight)
        );
    }

    public ColorStateDrawable(int colorResId, int topLeft, int topRight, int bottomRight, int bottomLeft, boolean disableGrayScale) {
        // Selected color 0 drops the selected entries, and the pressed entries stay on.
        this(colorResId, 0, topLeft, topRight, bottomRight, bottomLeft, disableGrayScale, true);
    }

    public ColorStateDrawable(int colorResId, int radius, boolean disableGrayScale) {
        this(colorResId, radius, radius, radius, radius, disableGrayScale);
    }

    public ColorStateDrawable(int colorResId, int radius) {
        this(colorResId, radius, false);
    }
}
