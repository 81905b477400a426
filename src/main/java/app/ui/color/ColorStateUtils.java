/*
 * Builds Android ColorStateList objects that give views pressed, selected and disabled colors. A
 * single color becomes a list whose pressed state, and optionally its disabled state, reuses that
 * color at reduced alpha. Resource-based entry points resolve colors through ThemeProvider's
 * context and then hand them to the color-based builders. Each list orders its state specs from
 * most to least specific and ends with a wildcard, because a ColorStateList returns the color of
 * the first spec that matches the view's state.
 */
package app.ui.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.annotation.ColorRes;

import f.j.d.theme.ThemeProvider;

public final class ColorStateUtils {

    /**
     * Shorthand for the two-argument form, without a disabled entry.
     */
    public static ColorStateList createStateList(int baseColor) {
        return createStateList(baseColor, false);
    }

    /**
     * Shorthand for the two-argument form; a plain color resource gets no disabled entry.
     */
    public static ColorStateList loadStateList(@ColorRes int colorResId) {
        return loadStateList(colorResId, false);
    }

    /**
     * The pressed state (and, if requested, the disabled state) uses the base color at 40% of its alpha.
     */
    public static ColorStateList createStateList(int baseColor, boolean outstanding) {
        float alpha = 0.4f;
        // Only alpha is scaled, and it is truncated to an int, while RGB stays the same. Example:
        // 0xFF336699 has alpha 255, 255 * 0.4 = 102, so the result is 0x66336699.
        int pressColor = Color.argb((int) (Color.alpha(baseColor) * alpha), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        // Requiring state_enabled keeps this spec from matching a disabled view.
        int[] pressedStates = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
        ColorStateList csl;
        if (outstanding) {
            int disabledColor = Color.argb((int) (Color.alpha(baseColor) * alpha), Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
            int[] disabledStates = new int[]{-android.R.attr.state_enabled};
            // The wildcard must come last; placed earlier, it would match every state and hide the
            // specs after it.
            csl = new ColorStateList(new int[][]{disabledStates, pressedStates, StateSet.WILD_CARD}, new int[]{disabledColor, pressColor, baseColor});
        } else {
            csl = new ColorStateList(new int[][]{pressedStates, StateSet.WILD_CARD}, new int[]{pressColor, baseColor});
        }
        return csl;
    }

    public static ColorStateList loadStateList(@ColorRes int colorResId, boolean outstanding) {
        // A stateful resource already carries its own state colors and is returned untouched. A
        // plain color resource is expanded from its default color.
        ColorStateList csl = ThemeProvider.getContext().getResources().getColorStateList(colorResId);
        if (csl.isStateful()) {
            return csl;
        } else {
            return createStateList(csl.getDefaultColor(), outstanding);
        }
    }

    /**
     * A resource id of 0 skips that state. A resource whose color resolves to 0 (fully transparent
     * black) is dropped too, because the color builder treats 0 as absent.
     */
    public static ColorStateList loadStateListFromResources(int normal, int pressed, int selected, int pressedSelected, int disabled) {
        int normalColor = 0;
        if (normal != 0) {
            normalColor = ThemeProvider.getContext().getResources().getColor(normal);
        }
        int pressedColor = 0;
        if (pressed != 0) {
            pressedColor = ThemeProvider.getContext().getResources().getColor(pressed);
        }
        int selectedColor = 0;
        if (selected != 0) {
            selectedColor = ThemeProvider.getContext().getResources().getColor(selected);
        }
        int pressedSelectedColor = 0;
        if (pressedSelected != 0) {
            pressedSelectedColor = ThemeProvider.getContext().getResources().getColor(pressedSelected);
        }
        int disabledColor = 0;
        if (disabled != 0) {
            disabledColor = ThemeProvider.getContext().getResources().getColor(disabled);
        }
        return createStateListFromColors(normalColor, pressedColor, selectedColor, pressedSelectedColor, disabledColor);
    }

    /**
     * Colors that are 0 get no state; the normal color is the fallback for any other state.
     */
    public static ColorStateList createStateListFromColors(int normal, int pressed, int selected, int pressedSelected, int disabled) {
        // The first pass counts the non-zero colors so both arrays are sized exactly. The second
        // pass fills them for the same set of colors.
        int size = 0;
        int index = 0;
        if (normal != 0) {
            size = 1;
        }
        if (pressed != 0) {
            size++;
        }
        if (selected != 0) {
            size++;
        }
        if (pressedSelected != 0) {
            size++;
        }
        if (disabled != 0) {
            size++;
        }
        int[][] states = new int[size][];
        int[] colors = new int[size];

        // Specs are filled from most to least specific because the first match wins; otherwise a
        // pressed and selected view would take the plain selected or pressed color. With only
        // normal and pressed set, the result is two specs: enabled+pressed, then the wildcard.
        if (disabled != 0) {
            states[index] = new int[]{-android.R.attr.state_enabled};
            colors[index] = disabled;
            index++;
        }
        if (pressedSelected != 0) {
            states[index] = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected, android.R.attr.state_pressed};
            colors[index] = pressedSelected;
            index++;
        }
        if (selected != 0) {
            states[index] = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected};
            colors[index] = selected;
            index++;
        }
        if (pressed != 0) {
            states[index] = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
            colors[index] = pressed;
            index++;
        }
        // Without a normal color there is no wildcard entry, so states not listed above match no
        // spec.
        if (normal != 0) {
            states[index] = StateSet.WILD_CARD;
            colors[index] = normal;
        }
        return new ColorStateList(states, colors);
    }

}
