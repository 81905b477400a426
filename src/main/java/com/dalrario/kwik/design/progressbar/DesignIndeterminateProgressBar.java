/*
 * Progress bar that is always indeterminate and draws with an IndeterminateDrawable. Its color
 * comes from the indeterminateColor attribute, or a shared default when that attribute is absent.
 * setIndeterminateColor recolors it later.
 */
package com.dalrario.kwik.design.progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;
import ui.progress.IndeterminateDrawable;

public final class DesignIndeterminateProgressBar extends ProgressBar {
    /**
     * Resolved once, at class load, through ThemeProvider's context rather than a view's context.
     * ThemeProvider must therefore have a context before the first bar is created.
     */
    public static final int defaultColor = ThemeProvider.getContext().getResources().getColor(R.color.color_000000_alpha_24);

    public IndeterminateDrawable colorDrawable;

    public DesignIndeterminateProgressBar(Context context) {
        this(context, null);
    }

    public DesignIndeterminateProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesignIndeterminateProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Set before the custom drawable is installed, so the bar never shows determinate
        // progress.
        setIndeterminate(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DesignIndeterminateProgressBar);

        int color = a.getColor(R.styleable.DesignIndeterminateProgressBar_indeterminateColor, defaultColor);

        a.recycle();

        colorDrawable = new IndeterminateDrawable();
        colorDrawable.setColor(color);
        setIndeterminateDrawable(colorDrawable);
    }

    /**
     * Recolors the drawable installed by the constructor in place; no new drawable is set.
     */
    public void setIndeterminateColor(int indeterminateColor) {
        colorDrawable.setColor(indeterminateColor);
    }
}
