/*
 * Draws one Drawable centered on the sticker's origin, taking the image from a file path, a
 * resource id or a StickerInfo. Each constructor, like updateAction, picks a DrawableSource, asks
 * it for the drawable, and only then calls updateBounds. Hit testing adds a pixel check on top of
 * the base bounds test unless boundsOnly is set. Drawing keeps requesting redraws while the
 * sticker is animatable.
 */
package app.sticker.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dalrario.kwik.sticker.icon.IconStickerAction;
import com.dalrario.kwik.sticker.icon.model.StickerInfo;

import app.activity.pagestats.ErrorReporter;
import app.sticker.Sticker;
import app.sticker.drawable.DrawableSource;
import app.sticker.drawable.FileDrawableSource;
import app.sticker.drawable.ResourceDrawableSource;
import app.sticker.drawable.StickerInfoDrawableSource;
import app.sticker.util.StickerUtils;

public final class IconSticker extends Sticker<IconStickerAction> {
  public Drawable drawable;
  public DrawableSource provider;

  public IconSticker(IconStickerAction action) {
    super(action);

    updateAction(action);
  }

  /**
   * Sources are tried in a fixed order: a non-empty path beats a positive resource id, which beats
   * StickerInfo. An action with none of the three throws, so callers must fill in at least one.
   */
  public final void updateAction(IconStickerAction action) {
    if (!TextUtils.isEmpty(action.mPath)) {
      provider = new FileDrawableSource(action.mPath);
    } else if (action.mResourceId > 0) {
      provider = new ResourceDrawableSource(action.mResourceId);
    } else if (action.mStickerInfo != null) {
      provider = new StickerInfoDrawableSource(action.mStickerInfo);
    } else {
      throw new UnsupportedOperationException("fail to create IconProvider");
    }

    drawable = provider.createDrawable();
    // Runs after drawable is replaced, because getIntrinsicWidth and getIntrinsicHeight read that
    // field.
    updateBounds();
  }

  public IconSticker(String path, float x, float y) {
    super(x, y);

    // Storing the path on the action lets a later updateAction with this action pick the file
    // source again.
    action.mPath = path;

    provider = new FileDrawableSource(path);
    drawable = provider.createDrawable();

    updateBounds();
  }

  public IconSticker(StickerInfo stickerInfo, float x, float y) {
    super(x, y);

    action.mStickerInfo = stickerInfo;

    provider = new StickerInfoDrawableSource(stickerInfo);
    drawable = provider.createDrawable();

    updateBounds();
  }

  @Override
  public boolean hitTest(float x, float y) {
    // A point must first pass the base bounds test. With boundsOnly set that is enough; otherwise
    // the pixel under the point must be non-zero.
    return super.hitTest(x, y) && (boundsOnly || isPixelHit(x, y));
  }

  // Only non-transparent bitmap pixels count as a hit.
  public final boolean isPixelHit(float x, float y) {
    // A drawable that is not a bitmap cannot be sampled, so any point that reaches here counts as
    // a hit.
    if (!(drawable instanceof BitmapDrawable)) {
      return true;
    }

    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    float[] points = new float[] { x, y };
    // toLocalPoint rewrites the array in place, and the local values are then used directly as
    // bitmap pixel indexes.
    toLocalPoint(points);
    // For a 100x50 bitmap, valid x runs 0 to 99, so local (100, 10) misses.
    if (points[0] < 0 || points[0] >= bitmap.getWidth()
        || points[1] < 0 || points[1] >= bitmap.getHeight()) {
      return false;
    }

    try {
      // getPixel returns packed ARGB, so only a fully zero pixel misses. An error while reading is
      // reported and falls through to a hit.
      return bitmap.getPixel((int) points[0], (int) points[1]) != 0;
    } catch (Throwable e) {
      ErrorReporter.reportError(e);
    }

    return true;
  }

  @Override
  public int getIntrinsicHeight() {
    return drawable.getIntrinsicHeight();
  }

  @Override
  public int getIntrinsicWidth() {
    return drawable.getIntrinsicWidth();
  }

  @Override
  public void drawContent(Canvas canvas) {
    // Shifting by half the intrinsic size centers the drawable: a 200x100 drawable spans (-100,
    // -50) to (100, 50).
    int save = canvas.save();
    int intrinsicWidth = drawable.getIntrinsicWidth();
    int intrinsicHeight = drawable.getIntrinsicHeight();
    canvas.translate(-intrinsicWidth / 2f, -intrinsicHeight / 2f);
    drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    drawable.draw(canvas);
    canvas.restoreToCount(save);

    // Invalidating on every draw keeps frames coming for as long as the sticker is animatable.
    if (StickerUtils.isAnimatable(this)) {
      invalidateSelf();
    }
  }

  public Drawable getDrawable() {
    return drawable;
  }

  public DrawableSource getProvider() {
    return provider;
  }

  @Override
  public IconStickerAction createAction() {
    return new IconStickerAction();
  }
}
