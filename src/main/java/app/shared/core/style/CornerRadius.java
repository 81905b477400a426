package app.shared.core.style;

import app.util.DensityUtils;

/**
 * Corner radii, in pixels, shared by the app's rounded backgrounds.
 */
public final class CornerRadius {
    public static final int MEDIUM = DensityUtils.dpToPx(8);

    private CornerRadius() {
    }
}
