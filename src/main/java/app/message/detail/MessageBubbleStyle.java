/*
 * Gives a message view a rounded rectangle background with a 1 dp border and 5 dp corners, built
 * from two color resources.
 */
package app.message.detail;

import android.view.View;

import com.dalrario.kwik.message.R;

import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public final class MessageBubbleStyle {
    /**
     * Computed once, when the class is initialized.
     */
    public static final int borderWidth = DensityUtils.dpToPx(1.0f);
    public static final int cornerRadius = DensityUtils.dpToPx(5.0f);

    public static void applyRoundedBackground(View view) {
        view.setBackground(DrawableFactory.createBorderedRectFromRes(R.color.color_f2f2f2,
                R.color.color_ffffff, borderWidth, cornerRadius));
    }
}
