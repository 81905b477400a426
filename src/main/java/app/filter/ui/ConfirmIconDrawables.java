/*
 * Builds a state-list drawable for a confirm button: a translucent dark oval with the confirm icon
 * centered, shown only when enabled and selected, and transparent otherwise.
 */
package app.filter.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.Gravity;

import com.dalrario.kwik.filter.R;

import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;

public final class ConfirmIconDrawables {
  public static Drawable createConfirmIconDrawable(int width, int height) {
    StateListDrawable drawable = new StateListDrawable();

    // The icon side is half the shorter dimension, e.g. 80x60 gives a 30px square icon.
    int padding = Math.min(width, height) / 2;

    Drawable icon = ResourceUtils.getDrawableRes(R.drawable.ic_titlebar_confirm);
    icon.setBounds(0, 0, padding, padding);

    Drawable background = DrawableFactory.createOvalFromRes(R.color.color_000000_alpha_54);

    LayerDrawable layer = new LayerDrawable(new Drawable[] { background, icon });
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      layer.setLayerGravity(1, Gravity.CENTER);
    } else {
      // Before API 23 layer gravity is unavailable, so the icon is centered with insets: 80x60
      // with a 30px icon gives 25 horizontal and 15 vertical.
      int hgap = (width - padding) / 2;
      int vgap = (height - padding) / 2;
      layer.setLayerInset(1, hgap, vgap, hgap, vgap);
    }

    drawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_selected }, layer);
    // The first matching state wins, so the wildcard has to be added last or it would hide the
    // confirm layer.
    drawable.addState(StateSet.WILD_CARD, new ColorDrawable(Color.TRANSPARENT));
    return drawable;
  }
}
