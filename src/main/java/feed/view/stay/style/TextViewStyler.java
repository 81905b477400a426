/*
 * Places a drawable above a TextView's text at a fixed square size and sets the text color from a
 * color state list.
 */
package feed.view.stay.style;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import app.ui.color.ColorStateUtils;
import app.util.DensityUtils;

public final class TextViewStyler {
  /**
   * Converted from dp to pixels once, when the class loads.
   */
  public static final int ICON_SIZE = DensityUtils.dpToPx(22.0F);

  public static void applyIconStyle(TextView textView, Drawable icon) {
    // setCompoundDrawables draws using the drawable's own bounds, so they must be set first, and
    // this changes the passed drawable itself.
    icon.setBounds(0, 0, ICON_SIZE, ICON_SIZE);
    textView.setCompoundDrawables(null, icon, null, null);
    textView.setTextColor(ColorStateUtils.loadStateList(R.color.color_000000_alpha_54));
  }
}
