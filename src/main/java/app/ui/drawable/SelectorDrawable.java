/*
 * Tints one icon drawable per view state: a normal color by default, a selected color when
 * selected, pressed variants of both, and an optional disabled entry. The resource-id constructors
 * load the drawable and colors through the ThemeProvider context and pass them to the Drawable
 * constructor, where every entry is built. A value of 0 means "not given" throughout, both for
 * resource ids and for resolved colors.
 */
package app.ui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import f.j.d.theme.ThemeProvider;

public final class SelectorDrawable extends StateListDrawable {
    public SelectorDrawable(Drawable drawable, int normalColor, int selectedColor, boolean disableGrayScale, boolean includePressed) {
        if (disableGrayScale) {
            addState(new int[]{-android.R.attr.state_enabled}, DrawableHelper.toDisabledDrawable(drawable));
        }
        // Pressed-and-selected goes before the plain selected entry; otherwise that entry, which
        // also matches a pressed view, would always win.
        if (selectedColor != 0 && includePressed) {
            addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_selected, android.R.attr.state_pressed},
                DrawableHelper.tintDisabled(drawable, selectedColor)
            );
        }
        // With selectedColor 0 there is no selected entry, so a selected view shows the pressed or
        // normal tint.
        if (selectedColor != 0) {
            addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_selected},
                DrawableHelper.tintDrawableCompat(drawable, selectedColor)
            );
        }
        if (includePressed) {
            addState(
                new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                DrawableHelper.tintDisabled(drawable, normalColor)
            );
        }
        addState(StateSet.WILD_CARD, DrawableHelper.tintDrawableCompat(drawable, normalColor));
    }

    public SelectorDrawable(Drawable drawable, int normalColor, int selectedColor, boolean disableGrayScale) {
        this(drawable, normalColor, selectedColor, disableGrayScale, true);
    }

    public SelectorDrawable(int resId, int normalColorResId, int selectedColorResId, boolean disableGrayScale, boolean includePressed) {
        this(
            ThemeProvider.getContext().getResources().getDrawable(resId),
            normalColorResId != 0 ? ThemeProvider.getContext().getResources().getColor(normalColorResId) : 0,
            selectedColorResId != 0 ? ThemeProvider.getContext().getResources().getColor(selectedColorResId) : 0,
            disableGrayScale,
            includePressed
        );
    }

    public SelectorDrawable(int resId, int normalColorResId, int selectedColorResId, boolean disableGrayScale) {
        this(
            ThemeProvider.getContext().getResources().getDrawable(resId),
            normalColorResId != 0 ? ThemeProvider.getContext().getResources().getColor(normalColorResId) : 0,
            selectedColorResId != 0 ? ThemeProvider.getContext().getResources().getColor(selectedColorResId) : 0,
            disableGrayScale
        );
    }

    public SelectorDrawable(int drawableResId, int selectedColorResId, boolean disableGrayScale) {
        this(drawableResId, 0, selectedColorResId, disableGrayScale);
    }

    public SelectorDrawable(Drawable drawable, int selectedColor, boolean disableGrayScale) {
        this(drawable, 0, selectedColor, disableGrayScale);
    }

    public SelectorDrawable(int resId) {
        // Resolves through the chain to normal 0, selected 0, no disabled entry and pressed
        // entries on.
        this(resId, 0, false);
    }

    public SelectorDrawable(Drawable drawable) {
        this(drawable, 0, false);
    }
}
