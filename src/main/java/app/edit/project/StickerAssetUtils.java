/*
 * Turns an editor sticker into an animated sub-asset for the editor SDK project.
 * buildAnimatedSubAsset asks getStickerImagePath for an image file. That call either copies a
 * GIF-backed icon sticker into the session's sticker directory or renders the sticker to a PNG
 * through renderStickerBitmap and keeps it there. The display range is clamped to the clip, and a
 * single keyframe carries the sticker's position, scale and rotation relative to its bounds,
 * scaled to the project's output width. getGifCacheFile finds or fetches the GIF that the copy
 * starts from.
 */
package app.edit.project;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dalrario.kwik.sticker.icon.IconStickerAction;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.bridge.StorageDirs;
import app.edit.background.model.BackgroundConfig;
import app.edit.movecrop.project.EditSessionState;
import app.editor.media.player.ClipTimeUtils;
import app.editor.media.player.EditorProjectUtils;
import app.image.datasource.ImageLoader;
import app.sticker.Sticker;
import app.sticker.icon.IconSticker;
import f.j.d.ka.c.k.icon.StickerCache;
import app.sticker.drawable.StickerInfoDrawableSource;
import f.j.d.ka.text.TextSticker;
import app.util.BitmapUtils;
import app.util.file.FileUtils2;

import java.io.File;
import java.io.IOException;

public final class StickerAssetUtils {

  public static EditorSdk2.AnimatedSubAsset buildAnimatedSubAsset(EditSessionState edits, Sticker sticker)
      throws EditorSdk2InternalErrorException, IOException {
    EditorSdk2.AnimatedSubAsset subAsset =
        EditorSdk2Utils.openAnimatedSubAsset(getStickerImagePath(edits, sticker));
    // Both ends are clamped separately, so the range length is the clamped end minus the clamped
    // start.
    double startTime =
        ClipTimeUtils.clampToClip(sticker.getStartTime(), edits.mEditorSdkProject, edits.mClipResult);
    double endTime =
        ClipTimeUtils.clampToClip(sticker.getEndTime(), edits.mEditorSdkProject, edits.mClipResult);
    subAsset.displayRange =
        EditorSdk2Utils.createTimeRange(startTime, endTime - startTime);

    // Works out the canvas the sticker lands on: the original size, or the background ratio
    // applied to the longer side, so a 1920x1080 video with a 1:1 ratio gives 1920x1920.
    float assetWidth;
    float assetHeight = edits.mOriginProjectHeight;
    BackgroundConfig bgProject = edits.mBackgroundProject;
    if (bgProject == null || bgProject.mRatio == null) {
      assetWidth = edits.mOriginProjectWidth;
    } else if (edits.mOriginProjectWidth > edits.mOriginProjectHeight) {
      assetWidth = edits.mOriginProjectWidth;
      assetHeight = edits.mOriginProjectWidth * bgProject.mRatio.mHeight / bgProject.mRatio.mWidth;
    } else {
      assetWidth = edits.mOriginProjectHeight * bgProject.mRatio.mWidth / bgProject.mRatio.mHeight;
      // An odd whole width is bumped to the next even value, so 607 becomes 608.
      assetWidth += assetWidth % 2;
    }
    Rect stickerBounds = sticker.getBounds();
    float stickerScale = 1f;
    int stickerWidth = EditorSdk2Utils.getComputedWidth(edits.mEditorSdkProject);
    if (edits.mEditorSdkProject.projectOutputWidth > 0
        && edits.mEditorSdkProject.projectOutputHeight > 0) {
      // With an explicit output size the sticker is scaled from its on-screen bounds up to the
      // asset width, so bounds 360 wide on a 1080 canvas give 3; a canvas narrower than the
      // computed width keeps 1.
      stickerScale =
          assetWidth >= stickerWidth ? assetWidth / stickerBounds.width() : 1;
    } else {
      stickerScale =
          assetWidth >= stickerWidth ? stickerWidth / (float) stickerBounds.width() : 1;
    }

    // Position is stored as a fraction of the bounds, so a center at 180 in bounds 360 wide gives
    // 0.5 before ratioToPercent.
    float positionX = sticker.getCenterX() / stickerBounds.width();
    float positionY = sticker.getCenterY() / stickerBounds.height();
    double scaleX = sticker.getScale() * stickerScale;
    double scaleY = sticker.getScale() * stickerScale;
    float rotate = sticker.getRotation();

    EditorSdk2.SubAssetAnimationKeyFrame keyFrame = new EditorSdk2.SubAssetAnimationKeyFrame();
    keyFrame.assetTransformation = EditorSdk2Utils.createIdentityTransform();
    keyFrame.assetTransformation.positionX = EditorProjectUtils.ratioToPercent(positionX);
    keyFrame.assetTransformation.positionY = EditorProjectUtils.ratioToPercent(positionY);
    keyFrame.assetTransformation.scaleX = EditorProjectUtils.ratioToPercent(scaleX);
    keyFrame.assetTransformation.scaleY = EditorProjectUtils.ratioToPercent(scaleY);
    keyFrame.assetTransformation.rotate = rotate;
    keyFrame.assetTransformation.opacity = 0;
    subAsset.keyFrames = new EditorSdk2.SubAssetAnimationKeyFrame[] {keyFrame};
    return subAsset;
  }

  /**
   * Returns a file inside the session's sticker directory, creating it on demand except for the
   * GIF copy.
   */
  public static String getStickerImagePath(EditSessionState edits, Sticker sticker) {
    if (sticker instanceof IconSticker
        && ((IconSticker) sticker).getProvider() instanceof StickerInfoDrawableSource) {
      File localGifFile = getGifCacheFile((IconSticker) sticker);
      File stickerFile = new File(getStickerDir(edits), localGifFile.getName());
      FileUtils2.copyFile(localGifFile, stickerFile);
      return stickerFile.getAbsolutePath();
    }
    File stickerDir = getStickerDir(edits);
    stickerDir.mkdirs();
    // Text stickers are keyed by the hash of their action, so edited text gets a new PNG, while
    // other stickers reuse one file per id.
    String stickerId = sticker instanceof TextSticker
        ? String.valueOf(sticker.getAction().hashCode()) : sticker.getId();
    File stickerFile = new File(stickerDir, stickerId + ".png");
    // An existing PNG is reused without re-rendering.
    if (!stickerFile.exists()) {
      Bitmap bitmap = renderStickerBitmap(sticker);
      BitmapUtils.save(bitmap, stickerFile.getAbsolutePath(), 100);
    }
    return stickerFile.getAbsolutePath();
  }

  /**
   * Prefers the image URI when it already names a local file. Otherwise it uses the per-id GIF
   * cache entry, downloading into it only when that entry is missing.
   */
  public static File getGifCacheFile(IconSticker sticker) {
    String gifUri = ((StickerInfoDrawableSource) sticker.getProvider()).getImageUri();
    File file = new File(gifUri);
    if (file.exists()) {
      return file;
    }
    file = StickerCache.getInstance().getCachedFile(sticker.getId(), "gif");
    if (!file.exists()) {
      ImageLoader.cacheToFile(gifUri, file.getAbsolutePath(), null, null);
    }
    return file;
  }

  /**
   * Draws a clone rather than the sticker itself, so the on-screen sticker's bounds, center, scale
   * and rotation are left untouched. Any sticker that is not a TextSticker is treated as an icon
   * sticker.
   */
  public static Bitmap renderStickerBitmap(Sticker sticker) {
    Sticker copy;
    if (sticker instanceof TextSticker) {
      TextStickerAction textStickerAction = (TextStickerAction) sticker.getAction().clone();
      copy = new TextSticker(textStickerAction);
    } else {
      IconStickerAction iconStickerAction = (IconStickerAction) sticker.getAction().clone();
      copy = new IconSticker(iconStickerAction);
    }

    // The clone is reset to its intrinsic size, centered, unscaled and unrotated, because
    // placement and rotation are applied later by the sub-asset keyframe.
    int width = sticker.getIntrinsicWidth();
    int height = sticker.getIntrinsicHeight();
    copy.setBounds(new Rect(0, 0, width, height));
    copy.setCenterX(width / 2f);
    copy.setCenterY(height / 2f);
    copy.setScale(1);
    copy.setRotation(0f);

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    copy.draw(canvas);
    return bitmap;
  }

  /**
   * Each session keeps its sticker images in its own folder under the app files directory.
   */
  public static File getStickerDir(EditSessionState edits) {
    return new File(StorageDirs.getFilesDir(), edits.mStickerDirName);
  }
}
