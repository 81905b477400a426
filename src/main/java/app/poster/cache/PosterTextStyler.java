/*
 * Copies a PosterTextAppearance onto a PosterTextView: density-scaled size, color, gravity, extra
 * line spacing, initial width, an optional shadow and outline, and a typeface chosen by the font
 * string's prefix.
 */
package app.poster.cache;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;

import app.core.bridge.context.AppContext;
import app.activity.pagestats.ErrorReporter;
import f.j.d.W.f.PosterTextAppearance;

import app.util.ColorUtils;

import com.dalrario.kwik.poster.widget.PosterTextView;

/**
 * 样式
 *
 * Appearance
 *
 */
public final class PosterTextStyler {

  public static void applyStyle(PosterTextView textView, PosterTextAppearance appearance) {
    // Color.parseColor throws on an unparsable mColor, and this call is outside the try, so
    // styling stops there.
    textView.setTextSize(appearance.mSize * PosterViewFactory.getDensityFactor());
    textView.setTextColor(Color.parseColor(appearance.mColor));
    textView.setGravity(appearance.mGravity);
    textView.setLineSpacing(appearance.mLineSpacingExtra, 1.f);

    textView.setInitialWidth(appearance.mTextInitialWidth); // 设置初始化宽度

    // Shadow and outline are applied only when their color string is non-empty.
    if (!TextUtils.isEmpty(appearance.mShadowColor)) {
      int shadowColor = ColorUtils.parseColor(appearance.mShadowColor);
      textView.setShadowLayer(appearance.mShadowRadius, appearance.mShadowDx, appearance.mShadowDy, shadowColor);
    }

    if (!TextUtils.isEmpty(appearance.mOutlineColor)) {
      int outlineColor = ColorUtils.parseColor(appearance.mOutlineColor);
      textView.setOutline(appearance.mOutlineWidth, outlineColor);
    }

    String mFont = appearance.mFont;
    if (!TextUtils.isEmpty(mFont)) {
      Typeface typeface = null;

      try {
        if (mFont.startsWith("file")) {
          Uri fontFile = Uri.parse(mFont);
          Typeface file = Typeface.createFromFile(fontFile.getPath());
          typeface = Typeface.create(file, appearance.mStyle);

        } else if (mFont.startsWith("assets")) {
          Uri asset = Uri.parse(mFont);
          Typeface assetTypeface = Typeface.createFromAsset(AppContext.get().getAssets(), asset.getAuthority());
          typeface = Typeface.create(assetTypeface, appearance.mStyle);

        } else if (mFont.startsWith("system")) {
          Uri systemFont = Uri.parse(mFont);
          typeface = Typeface.create(systemFont.getAuthority(), appearance.mStyle);

        } else {
          typeface = Typeface.create(mFont, appearance.mStyle);
        }
      } catch (Throwable e) {
        ErrorReporter.reportError(e);
      }

      if (typeface != null) {
        textView.setTypeface(typeface, appearance.mStyle);
      }
    }

    // 设置光标到末尾
    textView.setSelection(textView.getText().length());

  }

}
