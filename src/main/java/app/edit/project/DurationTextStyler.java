package app.edit.project;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;

import app.common.ResourceUtils;
import app.util.DensityUtils;

public final class DurationTextStyler {
    /**
     * Computed once, when the class is loaded.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(32.0F);

    /**
     * Applies a text shadow and a top icon to the view.
     *
     * @param durationView the view to style
     * @param drawableId the drawable resource shown above the text
     */
    public static void applyDurationStyle(TextView durationView, int drawableId) {
        // A 1 dp shadow offset downward, in a translucent black.
        durationView.setShadowLayer(DensityUtils.dpToPx(1.0F), 0,
                DensityUtils.dpToPx(1.0F),
                ResourceUtils.getColorValue(R.color.color_000000_alpha_24));
        // The icon goes above the text. setCompoundDrawables uses the drawable's bounds as they
        // are, so they must already be set.
        durationView.setCompoundDrawables(null,
                createIconDrawable(drawableId), null, null);
    }

    /**
     * Loads a drawable and bounds it to the icon size.
     *
     * @param drawableId the id of drawable resource
     * @return the bounded drawable
     */
    public static Drawable createIconDrawable(int drawableId) {
        Drawable iconDrawable = ResourceUtils.getDrawableRes(drawableId);
        // Without these bounds, setCompoundDrawables would not draw the icon.
        iconDrawable.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
        return iconDrawable;
    }

}
