/*
 * Static helpers that put DrawableFactory drawables on image and text views. The three background
 * helpers share one body. Each builds an arc drawable from a colour and a radius and sets it with
 * setBackground on Jelly Bean and later. On older versions it uses setBackgroundDrawable instead.
 */
package profile.notice;

import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.drawable.DrawableFactory;

import com.dalrario.kwik.R;

public final class ViewStyler {
  public static void setTintedImage(ImageView view, int tint) {
    // Besides the given tint, passes two fixed black colours at alpha 72 and 38, plus true.
    view.setImageDrawable(DrawableFactory.createProgressRingDrawable(tint,
        R.color.color_000000_alpha_72, R.color.color_000000_alpha_38, true));
  }

  public static void setWhiteImage(ImageView view, int color) {
    // Passes the given colour together with the fixed white colour resource.
    view.setImageDrawable(DrawableFactory.createTintedDrawable(color, R.color.color_ffffff));
  }

  public static void setTextBackgroundCompat(TextView view, int normal, int radius) {
    // setBackground only exists from Jelly Bean on, so older versions take the else branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(DrawableFactory.createArcDrawableBasic(normal, radius));
    } else {
      view.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(normal, radius));
    }
  }

  public static void setImageBackground(ImageView view, int normal, int radius) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(DrawableFactory.createArcDrawableBasic(normal, radius));
    } else {
      view.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(normal, radius));
    }
  }

  public static void setTextBackground(TextView view, int normal, int radius) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      view.setBackground(DrawableFactory.createArcDrawableBasic(normal, radius));
    } else {
      view.setBackgroundDrawable(DrawableFactory.createArcDrawableBasic(normal, radius));
    }
  }
}
