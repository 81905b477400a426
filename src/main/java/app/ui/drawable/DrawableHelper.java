/*
 * Builds and transforms Drawables: rounded rectangles as ShapeDrawable over a RoundRectShape, and
 * ovals, gradients and borders as GradientDrawable, with LayerDrawable for stacks. Tinting and the
 * dimmed disabled look, which keeps 40 percent of the alpha, work on a mutated copy from the
 * source's constant state. This leaves the source and drawables sharing its state untouched. The
 * Compat, toDisabledDrawable and tintDisabled methods branch on SdkCheck.isAtLeastSdk(21). When it
 * is true, they return the copy with a filter and alpha set. Otherwise they paint the copy once
 * into a bitmap from createBitmap and return it as a BitmapDrawable, a fixed raster.
 */
package app.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.dalrario.kwik.design.R;

import f.j.d.theme.ThemeProvider;
import app.util.DensityUtils;
import app.util.SdkCheck;

public final class DrawableHelper {

  /**
   * Side of the fallback square in createBitmap, computed once by DensityUtils.dpToPx(40F) when
   * the class loads.
   */
  public static final int DEFAULT_SIZE = DensityUtils.dpToPx(40F);

  /**
   * A tintColorId of 0 leaves color at 0, which both tint paths treat as no tint, so a fully
   * transparent tint cannot be requested this way.
   */
  public static Drawable getTintedDrawable(int drawableId, int tintColorId) {
    Drawable drawable = ThemeProvider.getContext().getResources().getDrawable(drawableId);

    int color = 0;
    if (tintColorId != 0) {

      color = ThemeProvider.getContext().getResources().getColor(tintColorId);
    }

    return tintDrawableCompat(drawable, color);
  }

  public static Drawable toDisabledDrawable(Drawable sourceDrawable) {

    // On either path the result keeps 40 percent of the source's current alpha, e.g. 255 becomes
    // 102.
    return SdkCheck.isAtLeastSdk(21) ? makeDisabledDrawable(sourceDrawable)
        : makeDisabledBitmapDrawable(sourceDrawable);
  }

  public static Drawable createCornerRoundRect(int cornerRadiusPx, int width, int height,
      int color) {
    int strokeColor = ThemeProvider.getContext().getResources().getColor(R.color.color_e2e2e2);

    float[] outerR;
    outerR = new float[8];
    outerR[0] = cornerRadiusPx;
    outerR[1] = cornerRadiusPx;

    outerR[2] = width;
    outerR[3] = width;

    outerR[4] = height;
    outerR[5] = height;

    outerR[6] = color;

    outerR[7] = color;

    RoundRectShape r = new RoundRectShape(outerR, null, null);
    ShapeDrawable drawable = new ShapeDrawable(r);

    drawable.getPaint().setAntiAlias(true);

    drawable.getPaint().setStyle(Paint.Style.FILL);
    drawable.getPaint().setColor(strokeColor);
    return drawable;
  }

  public static Drawable tintDisabled(Drawable drawable, int tintColor) {
    return SdkCheck.isAtLeastSdk(21) ? tintDisabledDrawable(drawable, tintColor)
        : tintDisabledBitmap(drawable, tintColor);
  }

  public static Drawable tintDisabledDrawable(Drawable sourceDrawable, int tintColor) {
    // newDrawable().mutate() gives a copy with its own state, so the filter and alpha below do not
    // leak into the source or other drawables from the same resource; the source must provide a
    // constant state.
    Drawable resultDrawable = sourceDrawable.getConstantState().newDrawable().mutate();
    int colorAlpha = 255;
    if (tintColor != 0) {
      colorAlpha = Color.alpha(tintColor);
      // The filter uses the tint's RGB at full opacity with SRC_ATOP, which recolors only the
      // pixels the drawable already has and keeps its shape; the tint's own alpha goes through
      // setAlpha instead.
      resultDrawable.setColorFilter(
          Color.argb(0xff, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor)),
          PorterDuff.Mode.SRC_ATOP);
    }
    // Alpha is 40 percent of the tint's alpha, or of 255 with no tint: tint alpha 128 gives (int)
    // 51.2 = 51, and no tint gives 102.
    resultDrawable.setAlpha((int) (colorAlpha * 0.4f));
    return resultDrawable;
  }

  public static Drawable tintDisabledBitmap(Drawable sourceDrawable, int tintColor) {
    Drawable resultDrawable = sourceDrawable.getConstantState().newDrawable().mutate();
    int alpha = 255;
    if (tintColor != 0) {
      alpha = Color.alpha(tintColor);
      resultDrawable.setColorFilter(
          Color.argb(0xff, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor)),
          PorterDuff.Mode.SRC_ATOP);
    }

    // The bitmap takes the copy's intrinsic size, or a DEFAULT_SIZE square when it has none.
    Bitmap tintedBitmap = createBitmap(resultDrawable);

    Canvas canvas = new Canvas(tintedBitmap);
    resultDrawable.setAlpha((int) (alpha * 0.4f));
    // Alpha and bounds must be set before draw; a fresh copy starts with empty bounds and would
    // paint nothing.
    resultDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

    resultDrawable.draw(canvas);
    return new BitmapDrawable(ThemeProvider.getContext().getResources(), tintedBitmap);
  }

  public static Drawable tintDrawableCompat(Drawable drawable, int tintColor) {
    return SdkCheck.isAtLeastSdk(21) ? tintDrawable(drawable, tintColor)
        : tintToBitmap(drawable, tintColor);
  }

  public static Drawable createDisabledGradientDrawable(int[] colors, float cornerRadius,
      GradientDrawable.Orientation orientation) {
    int[] disabledColors = new int[colors.length];
    for (int i = 0; i < colors.length; i++) {
      int originalColor = colors[i];
      // Each color keeps its RGB, and its alpha is scaled by 0.4, e.g. 0xFF0000FF becomes alpha
      // 102 blue; the input array is not changed.
      disabledColors[i] = Color.argb((int) (Color.alpha(originalColor) * 0.4f),
          Color.red(originalColor), Color.green(originalColor), Color.blue(originalColor));
    }
    return createGradientDrawable(disabledColors, cornerRadius, orientation);
  }

  public static Drawable createSizedRoundRect(int color, int width, int height, int cornerRadius) {
    float[] outerR;
    outerR = new float[8];
    // All eight entries, an x and a y radius per corner, hold cornerRadius. Every corner is
    // therefore the same circular arc, and the null inner arrays make a solid shape.
    outerR[0] = cornerRadius;
    outerR[1] = cornerRadius;

    outerR[2] = cornerRadius;
    outerR[3] = cornerRadius;

    outerR[4] = cornerRadius;
    outerR[5] = cornerRadius;

    outerR[6] = cornerRadius;

    outerR[7] = cornerRadius;

    RoundRectShape r = new RoundRectShape(outerR, null, null);
    ShapeDrawable drawable = new ShapeDrawable(r);
    // A non-positive width or height is skipped, leaving that intrinsic dimension unset.
    if (width > 0) {
      drawable.setIntrinsicWidth(width);
    }
    if (height > 0) {
      drawable.setIntrinsicHeight(height);
    }
    drawable.getPaint().setAntiAlias(true);
    drawable.getPaint().setStyle(Paint.Style.FILL);
    drawable.getPaint().setColor(color);
    return drawable;
  }

  public static Drawable createGradientDrawable(int[] colors, float cornerRadius,
      GradientDrawable.Orientation orientation) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColors(colors);
    drawable.setCornerRadius(cornerRadius);
    drawable.setOrientation(orientation);
    return drawable;
  }

  public static Drawable makeDisabledDrawable(Drawable sourceDrawable) {
    Drawable resultDrawable = sourceDrawable.getConstantState().newDrawable().mutate();
    // Alpha is read from the source, not the copy, then scaled by 0.4 and truncated.
    int originalAlpha = sourceDrawable.getAlpha();
    resultDrawable.setAlpha((int) (originalAlpha * 0.4f));
    return resultDrawable;
  }

  public static Drawable tintToBitmap(Drawable sourceDrawable, int tintColor) {
    // A tint of 0 returns the source instance itself, so the caller shares it rather than getting
    // a copy.
    if (tintColor == 0) {
      return sourceDrawable;
    }
    Drawable resultDrawable = sourceDrawable.getConstantState().newDrawable().mutate();

    int alpha = Color.alpha(tintColor);

    Bitmap bitmap = createBitmap(resultDrawable);

    Canvas canvas = new Canvas(bitmap);

    resultDrawable.setColorFilter(
        Color.argb(0xff, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor)),
        PorterDuff.Mode.SRC_ATOP);
    // Unlike the disabled variants, the tint's alpha is applied unscaled.
    resultDrawable.setAlpha(alpha);
    resultDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

    resultDrawable.draw(canvas);
    // Wrapping with the theme context's Resources gives the BitmapDrawable that display's density.
    return new BitmapDrawable(ThemeProvider.getContext().getResources(), bitmap);
  }

  public static Drawable createLayeredRoundRect(int bgColor, int borderWidth, int borderColor,
      int cornerRadius) {
    return new LayerDrawable(
        new Drawable[] {createBorderedRect(bgColor, borderWidth, borderColor, cornerRadius),
            createBorderedRect(bgColor, R.color.color_000000_alpha_8, borderColor,
                cornerRadius)});
  }

  public static Drawable createGradientRoundDrawable(int[] colors, int topLeftRadius,
      int topRightRadius, int bottomLeftRadius, int bottomRightRadius,
      GradientDrawable.Orientation orientation) {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColors(colors);
    float[] radii = new float[8];
    // GradientDrawable reads radii clockwise from top left, so bottomRightRadius fills indexes 4
    // and 5 even though bottomLeftRadius comes first among the parameters.
    radii[0] = radii[1] = topLeftRadius;
    radii[2] = radii[3] = topRightRadius;
    radii[4] = radii[5] = bottomRightRadius;
    radii[6] = radii[7] = bottomLeftRadius;

    gradientDrawable.setCornerRadii(radii);
    gradientDrawable.setOrientation(orientation);
    return gradientDrawable;
  }

  public static Drawable makeDisabledBitmapDrawable(Drawable sourceDrawable) {
    // Dims the same way as makeDisabledDrawable, but the result is painted once into a bitmap at
    // 40 percent alpha.
    Drawable resultDrawable = sourceDrawable.getConstantState().newDrawable().mutate();

    Bitmap tintedBitmap = createBitmap(resultDrawable);

    Canvas canvas = new Canvas(tintedBitmap);

    int originalAlpha = sourceDrawable.getAlpha();
    resultDrawable.setAlpha((int) (originalAlpha * 0.4F));
    resultDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

    resultDrawable.draw(canvas);
    return new BitmapDrawable(ThemeProvider.getContext().getResources(), tintedBitmap);
  }

  public static Drawable createLayeredColorRoundRect(int strokeColor, int strokeWidth, int color1,
      int color2, int cornerRadius) {
    int fillColor = ThemeProvider.getContext().getResources().getColor(R.color
        .color_000000_alpha_8);
    return new LayerDrawable(new Drawable[] {
        createColorRoundRect(strokeColor, strokeWidth, color1, color2, cornerRadius),
        createColorRoundRect(fillColor, strokeWidth, color1, color2, cornerRadius)});
  }

  public static Drawable createOvalDrawable(int colorId) {
    final int color = ThemeProvider.getContext().getResources().getColor(colorId);
    GradientDrawable gradientDrawable = new GradientDrawable();
    // The oval stretches to its bounds and has no intrinsic size, so it is a circle only in square
    // bounds.
    gradientDrawable.setShape(GradientDrawable.OVAL);
    gradientDrawable.setColor(color);
    return gradientDrawable;
  }

  public static Drawable tintDrawable(Drawable sourceDrawable, int tintColor) {
    if (tintColor == 0) {
      return sourceDrawable;
    }
    // The tint stays live on the copy: the filter recolors its pixels with the tint's opaque RGB,
    // and the tint's alpha becomes the whole drawable's alpha, e.g. alpha 0x80 draws at about half
    // opacity.
    Drawable resultDrawable = sourceDrawable.getConstantState().newDrawable().mutate();
    int colorAlpha = Color.alpha(tintColor);
    resultDrawable.setColorFilter(
        Color.argb(0xff, Color.red(tintColor), Color.green(tintColor), Color.blue(tintColor)),
        PorterDuff.Mode.SRC_ATOP);
    resultDrawable.setAlpha(colorAlpha);
    return resultDrawable;
  }

  public static Drawable createColorRoundRect(int color, int topLeftRadius, int topRightRadius,
      int bottomRightRadius, int bottomLeftRadius) {
    float[] outerR;
    outerR = new float[8];
    // Radii run clockwise from top left, with equal x and y per corner; color is a color int, not
    // a resource ID.
    outerR[0] = topLeftRadius;
    outerR[1] = topLeftRadius;

    outerR[2] = topRightRadius;
    outerR[3] = topRightRadius;

    outerR[4] = bottomRightRadius;
    outerR[5] = bottomRightRadius;

    outerR[6] = bottomLeftRadius;

    outerR[7] = bottomLeftRadius;

    RoundRectShape r = new RoundRectShape(outerR, null, null);
    ShapeDrawable drawable = new ShapeDrawable(r);

    drawable.getPaint().setAntiAlias(true);

    drawable.getPaint().setStyle(Paint.Style.FILL);
    drawable.getPaint().setColor(color);
    return drawable;
  }

  public static Drawable createStrokedRectDrawable(int rgbId, int widthDp, int cornerRadiusPx) {
    final GradientDrawable border = new GradientDrawable();

    // Only a stroke is set, so the interior stays transparent; setStroke reads widthDp as a width
    // in pixels.
    border.setShape(GradientDrawable.RECTANGLE);
    border.setStroke(widthDp,
        ThemeProvider.getContext().getResources().getColor(rgbId));
    border.setCornerRadius(cornerRadiusPx);
    return border;
  }

  public static Drawable createBorderedDrawable(int borderId, int bgId, int borderWidth,
      int cornerRadiusPx, boolean isDisabled) {
    if (isDisabled) {
      // When disabled, the border keeps its RGB at 40 percent of its alpha, and bgId becomes the
      // fill, e.g. an opaque border drops to alpha 102.
      final int borderColor = ThemeProvider.getContext().getResources().getColor(borderId);
      final int transparentlyColor =
          Color.argb((int) (Color.alpha(borderColor) * 0.4f), Color.red(borderColor),
              Color.green(borderColor), Color.blue(borderColor));
      final GradientDrawable border = new GradientDrawable();
      border.setShape(GradientDrawable.RECTANGLE);
      border.setColor(ThemeProvider.getContext().getResources().getColor(bgId));
      border.setStroke(borderWidth, transparentlyColor);
      border.setCornerRadius(cornerRadiusPx);
      return border;
    } else {
      // When enabled, only the stroke is set, in the full border color, so the interior is
      // unfilled.
      final GradientDrawable border = new GradientDrawable();
      border.setShape(GradientDrawable.RECTANGLE);
      border.setStroke(borderWidth,
          ThemeProvider.getContext().getResources().getColor(borderId));
      border.setCornerRadius(cornerRadiusPx);
      return border;
    }
  }

  public static Drawable createBorderedRect(int borderColorId, int bgColorId, int borderWidth,
      int cornerRadius) {
    // Both IDs are resolved up front; the fill covers the rounded shape and the stroke of
    // borderWidth pixels runs along its edge.
    final int borderColor = ThemeProvider.getContext().getResources().getColor(borderColorId);
    final int bgColor = ThemeProvider.getContext().getResources().getColor(bgColorId);
    final GradientDrawable border = new GradientDrawable();
    border.setColor(bgColor);
    border.setStroke(borderWidth, borderColor); //border width and color
    border.setCornerRadius(cornerRadius); //set corner radius
    return border;
  }

  public static Drawable createClippedLayerDrawable(Drawable fillDrawable,
      Drawable clippedDrawable, int gravity, int clipDirection) {
    // fillDrawable is drawn first as the full base, with clippedDrawable over it. ClipDrawable
    // shows a share of its child set by the level it receives from the LayerDrawable (0 to 10000).
    // For example, level 10000 shows the clipped layer in full and level 0 hides it.
    return new LayerDrawable(new Drawable[] {fillDrawable,
        new ClipDrawable(clippedDrawable, gravity, clipDirection)});
  }

  // Falls back to a square of DEFAULT_SIZE when the drawable has no intrinsic size.
  public static Bitmap createBitmap(Drawable resultDrawable) {
    // ARGB_8888 keeps the alpha that dimming and the SRC_ATOP tint rely on. If either dimension is
    // missing, both sides fall back, e.g. width 24 with height -1 still gives a DEFAULT_SIZE
    // square.
    if (resultDrawable.getIntrinsicWidth() <= 0 || resultDrawable.getIntrinsicHeight() <= 0) {
      return Bitmap.createBitmap(DEFAULT_SIZE, DEFAULT_SIZE, Bitmap.Config.ARGB_8888);
    } else {
      return Bitmap.createBitmap(resultDrawable.getIntrinsicWidth(),
          resultDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    }
  }
}
