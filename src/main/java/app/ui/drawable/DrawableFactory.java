/*
 * Static entry points that build Drawables for widgets, each a thin wrapper with no state of its
 * own. Some pass their arguments straight to constructors of ColorStateDrawable,
 * CheckableDrawable, PressedStateDrawable, SelectorDrawable or GradientStateDrawable. Others
 * delegate to DrawableHelper for rounded rectangles, ovals, gradients, borders, clipping and
 * tints. Parameters named with Res are resource IDs, resolved through ThemeProvider.getContext()
 * when the method runs, so that context must already be available; other int colors are used as
 * given.
 */
package app.ui.drawable;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import f.j.d.theme.ThemeProvider;

/**
 * Factory methods for creating common Drawable types
 */
public final class DrawableFactory {

  /**
   * The ColorStateDrawable overloads below differ by how many values they pass: eight, three, two
   * or six.
   */
  public static Drawable createArcDrawableDetailed(int selectedArcColor, int normalArcColor,
      int arcLength, int colorSweep, int arcWidth, int globalColor, boolean enabled,
      boolean checkable) {
    return new ColorStateDrawable(selectedArcColor, normalArcColor, arcLength, colorSweep, globalColor,
        arcWidth, enabled, checkable);
  }

  public static Drawable createArcDrawable(int selectedArcColor, int normalArcColor,
      boolean enabled) {
    return new ColorStateDrawable(selectedArcColor, normalArcColor, enabled);
  }

  public static Drawable createRingDrawable(int pressedRingColor, int normalRingColor) {
    return new CheckableDrawable(pressedRingColor, normalRingColor);
  }

  /**
   * Both colors are resource IDs, turned into square-cornered fills with no intrinsic size. The
   * first is the base layer, and the second is clipped from the left on top of it. LayerDrawable
   * passes its level (0 to 10000) to each layer, so the level sets how much width the second color
   * covers. For example, level 2500 shows it over the left quarter, and the default level 0 shows
   * only the first color.
   */
  public static Drawable createTwoToneDrawable(int topColor, int bottomColor) {
    final Drawable top = createRoundRectFromColorRes(topColor, 0);
    final Drawable bottom = createRoundRectFromColorRes(bottomColor, 0);
    return DrawableHelper.createClippedLayerDrawable(top, bottom, Gravity.LEFT, ClipDrawable.HORIZONTAL);
  }

  /**
   * Width and height of 0 leave the shape without an intrinsic size, so it fills whatever bounds
   * it is given; all four corners share cornerRadius, in pixels.
   */
  public static Drawable createRoundRectFromColorRes(int colorRes, int cornerRadius) {
    int color = ThemeProvider.getContext().getResources().getColor(colorRes);
    return DrawableHelper.createSizedRoundRect(color, 0, 0, cornerRadius);
  }

  public static Drawable createArcDrawableBasic(int pressedArcColor, int normalArcColor) {
    return new ColorStateDrawable(pressedArcColor, normalArcColor);
  }

  public static Drawable createArcDrawableWithFlag(int arcStart, int arcLength,
      int arcWidth, int globalColor, int colorSweep, boolean enabled) {
    return new ColorStateDrawable(arcStart, arcLength, arcWidth, colorSweep, globalColor, enabled);
  }

  public static Drawable createCircleDrawable(int size, int pressedColor, int normalColor,
      int backgroundColor) {
    return new PressedStateDrawable(size, pressedColor, normalColor, backgroundColor);
  }

  /**
   * A width or height of 0 or less is ignored and leaves that dimension unset.
   */
  public static Drawable createRoundRectFromRes(int colorRes, int width, int height,
      int cornerRadius) {
    int color = ThemeProvider.getContext().getResources().getColor(colorRes);
    return DrawableHelper.createSizedRoundRect(color, width, height, cornerRadius);
  }

  public static Drawable createCircleDrawableFlagged(int size, int pressedColor, int normalColor,
      int backgroundColor, boolean flagged) {
    return new PressedStateDrawable(size, pressedColor, normalColor, backgroundColor, flagged);
  }

  /**
   * A tintColorRes of 0 skips the color lookup, and the drawable loaded from drawableRes comes
   * back untinted.
   */
  public static Drawable createTintedDrawable(int drawableRes, int tintColorRes) {
    return DrawableHelper.getTintedDrawable(drawableRes, tintColorRes);
  }

  public static Drawable createCircleProgressDrawable(int progressColor, int secondaryColor,
      int ringColor, boolean progressMode, boolean singleColor) {
    return new SelectorDrawable(progressColor, secondaryColor, ringColor, progressMode,
        singleColor);
  }

  public static Drawable createGradientDrawableFaded(int[] colors, int cornerRadius,
      GradientDrawable.Orientation orientation) {
    // cornerRadius is passed in the strokeWidth position of createGradientStrokeDrawable, with
    // isDisabled false.
    return createGradientStrokeDrawable(colors, cornerRadius, orientation, false);
  }

  public static Drawable createProgressRingDrawable(int begin, int progressWidth,
      int secondary, boolean inward) {
    return new SelectorDrawable(begin, progressWidth, secondary, inward);
  }

  public static Drawable createOvalFromRes(int colorRes) {
    return DrawableHelper.createOvalDrawable(colorRes);
  }

  public static Drawable createProgressRingDrawableBasic(int size) {
    return new SelectorDrawable(size);
  }

  public static Drawable createProgressRingDrawableAltered(int begin, int progressWidth,
      boolean inward) {
    return new SelectorDrawable(begin, progressWidth, inward);
  }

  public static Drawable createProgressRingFromDrawable(Drawable backgroundRing,
      int progressWidth, int secondary, boolean inward) {
    return new SelectorDrawable(backgroundRing, progressWidth, secondary, inward);
  }

  public static Drawable createProgressRingFromDrawableSimple(Drawable backgroundRing) {
    return new SelectorDrawable(backgroundRing);
  }

  public static Drawable createDualLayerDrawable(Drawable primary, Drawable secondary) {
    return new CheckableDrawable(primary, secondary);
  }

  public static Drawable createDualLayerDrawableFlagged(Drawable primary, Drawable secondary,
      boolean flagTop, boolean flagBottom) {
    return new CheckableDrawable(primary, secondary, flagTop, flagBottom);
  }

  public static Drawable createDualLayerFromRes(int firstRes, int secondRes, boolean enabled,
      boolean inward) {
    return new CheckableDrawable(firstRes, secondRes, enabled, inward);
  }

  /**
   * A tint of 0 returns source itself, not a copy; any other tint returns a separate drawable
   * built from it by DrawableHelper.
   */
  public static Drawable createTintedDrawableFromDrawable(Drawable source, int tint) {
    return DrawableHelper.tintDrawableCompat(source, tint);
  }

  /** A rectangle of the color resource with its own radius at each corner, clockwise from top left. */
  public static Drawable createCornerDrawable(int colorRes, int topLeft, int topRight,
      int bottomRight, int bottomLeft) {
    // The result has no stroke and no intrinsic size; the radii are pixels.
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(ThemeProvider.getContext().getResources().getColor(colorRes));
    drawable.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight,
        bottomRight, bottomLeft, bottomLeft});
    return drawable;
  }

  public static Drawable createRoundRectDrawableFromColor(int color, int radius) {
    return DrawableHelper.createSizedRoundRect(color, 0, 0, radius);
  }

  public static Drawable createGradientRoundFactory(int[] colors, int topLeft, int topRight,
      int bottomLeft, int bottomRight, GradientDrawable.Orientation orientation) {
    // Callers give bottom-left before bottom-right; DrawableHelper reorders them for
    // GradientDrawable.
    return DrawableHelper.createGradientRoundDrawable(colors, topLeft, topRight, bottomLeft,
        bottomRight, orientation);
  }

  public static Drawable createGradientDrawable(int[] colors, int radius,
      GradientDrawable.Orientation orientation) {
    // The int radius widens to the float overload, one radius for every corner.
    return DrawableHelper.createGradientDrawable(colors, radius, orientation);
  }

  public static Drawable createGradientStrokeDrawable(int[] colors, int strokeWidth,
      GradientDrawable.Orientation orientation, boolean isDisabled) {
    return new GradientStateDrawable(colors, strokeWidth, orientation, isDisabled);
  }

  public static Drawable createColorRoundRectFromRes(int colorRes, int width, int height,
      int topLeft, int bottomRight) {
    int color = ThemeProvider.getContext().getResources().getColor(colorRes);
    return DrawableHelper.createColorRoundRect(color, width, height, topLeft, bottomRight);
  }

  public static Drawable createStrokedRectFromRes(int colorRes, int width, int radius) {
    // Only a stroke is drawn, with no fill, so the interior shows what lies behind it.
    return DrawableHelper.createStrokedRectDrawable(colorRes, width, radius);
  }

  public static Drawable createBorderedRectFromRes(int strokeRes, int fillRes, int strokeWidth,
      int radius) {
    // fillRes becomes the fill and strokeRes the border; strokeWidth and radius are pixels.
    return DrawableHelper.createBorderedRect(strokeRes, fillRes, strokeWidth, radius);
  }
}
