/*
 * Applies one shared drop shadow to text views, with the radius, offset and color resolved once
 * when the class loads.
 */
package app.detail.helpers;

import android.widget.TextView;

import app.common.ResourceUtils;
import com.dalrario.kwik.detail.R;

public final class ShadowStyles {
    public static final int shadowOffsetY = ResourceUtils.getDimenPx(R.dimen.shadow_dy_1);
    public static final int shadowRadius = ResourceUtils.getDimenPx(R.dimen.radius_2);
    public static final int shadowColor = ResourceUtils.getColorValue(R.color.color_000000_alpha_24);

    public static void applyShadow(TextView textView) {
        // The horizontal offset is zero, so the shadow falls straight below the text.
        textView.setShadowLayer(shadowRadius, 0.0f, shadowOffsetY, shadowColor);
    }
}
