/*
 * Builds a state-list drawable for checkable or selectable views from an unchecked drawable and an
 * optional checked one, each run through DrawableHelper per state. The int constructors load both
 * from the ThemeProvider context's resources and delegate to the Drawable constructor. That
 * constructor adds entries most specific first, because a StateListDrawable uses the first entry
 * that matches.
 */
package app.ui.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import f.j.d.theme.ThemeProvider;

public final class CheckableDrawable extends StateListDrawable {
    public CheckableDrawable(int uncheckedResId, int checkableResId, boolean disableGrayScale, boolean includePressed) {
        this(
            ThemeProvider.getContext().getResources().getDrawable(uncheckedResId),
            ThemeProvider.getContext().getResources().getDrawable(checkableResId),
            disableGrayScale,
            includePressed
        );
    }

    public CheckableDrawable(int uncheckedResId, int checkableResId) {
        this(
            ThemeProvider.getContext().getResources().getDrawable(uncheckedResId),
            ThemeProvider.getContext().getResources().getDrawable(checkableResId),
            false,
            true
        );
    }

    public CheckableDrawable(Drawable uncheckedDrawable, Drawable checkableDrawable) {
        this(uncheckedDrawable, checkableDrawable, false, true);
    }

    public CheckableDrawable(Drawable uncheckedDrawable, Drawable checkableDrawable, boolean disableGrayScale, boolean includePressed) {
        // The minus sign requires the state to be absent. Added first, this entry wins for a
        // disabled view whatever else is set.
        if (disableGrayScale) {
            addState(new int[]{-android.R.attr.state_enabled}, DrawableHelper.toDisabledDrawable(uncheckedDrawable));
        }
        // A null checked drawable leaves only the unchecked entries.
        if (checkableDrawable != null) {
            if (includePressed) {
                Drawable disabledDrawable = DrawableHelper.tintDisabled(checkableDrawable, 0);
                // Pressed-and-selected and pressed-and-checked go before the plain selected and
                // checked entries, which also match a pressed view and would otherwise always win.
                addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected, android.R.attr.state_pressed}, disabledDrawable);
                addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked, android.R.attr.state_pressed}, disabledDrawable);
            }
            Drawable tintedDrawable = DrawableHelper.tintDrawableCompat(checkableDrawable, 0);
            addState(new int[]{android.R.attr.state_selected}, tintedDrawable);
            addState(new int[]{android.R.attr.state_checked}, tintedDrawable);
        }
        if (includePressed) {
            addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, DrawableHelper.tintDisabled(uncheckedDrawable, 0));
        }
        // Matches every state, so it must stay last.
        addState(StateSet.WILD_CARD, DrawableHelper.tintDrawableCompat(uncheckedDrawable, 0));
    }
}
