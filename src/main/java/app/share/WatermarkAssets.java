/*
 * Supplies file paths for watermark assets. The video watermark name depends on orientation and on
 * the style-four feature flag. Each asset is copied out of the app assets into
 * StorageDirs.getVoiceCommentDir() the first time it is asked for.
 */
package app.share;

import app.core.bridge.context.AppContext;
import app.bridge.StorageDirs;
import app.feature.config.FeatureFlags;
import app.util.io.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class WatermarkAssets {
  public static String getVideoWatermarkPath(boolean isHorizontal) {
    String assetName = isHorizontal ? getHorizontalWatermarkName() : getVerticalWatermarkName();
    return copyAssetToCache(assetName);
  }

  public static String getHorizontalWatermarkName() {
    if (FeatureFlags.isWatermarkStyleFour()) {
      return "watermark_horizontal2.mp4";
    }
    return "watermark_horizontal.mp4";
  }

  public static String getVerticalWatermarkName() {
    if (FeatureFlags.isWatermarkStyleFour()) {
      return "watermark_vertical2.mp4";
    }
    return "watermark_vertical.mp4";
  }

  public static String getDynamicWatermarkPath() {
    return copyAssetToCache("watermark_dynamic.gif");
  }

  public static String copyAssetToCache(String name) {
    try {
      // An existing file is reused as is, so the copy happens once per name.
      File outFile = new File(StorageDirs.getVoiceCommentDir(), name);
      if (outFile.exists()) {
        return outFile.getAbsolutePath();
      } else {
        InputStream inputStream = AppContext.getContext().getAssets().open(name);
        // The asset is copied into a .tmp file and then renamed, so the exists check above does
        // not see a partly written file under the final name. Any failure is printed and falls
        // through to the default return.
        File tmpFile = new File(outFile.getParentFile(), name + ".tmp");
        IoUtils.copy(inputStream, new FileOutputStream(tmpFile));
        tmpFile.renameTo(outFile);
        return outFile.getAbsolutePath();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return "…";
  }
}
