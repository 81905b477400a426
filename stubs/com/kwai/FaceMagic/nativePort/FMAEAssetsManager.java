/* Stand-in for the vendor FaceMagic AE template engine (FMAEAssetsManager): no native renderer. */
package com.kwai.FaceMagic.nativePort;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens an unpacked template folder: each picture in it (not the text previews) is a replaceable
 * asset shown over the whole template video.
 */
public class FMAEAssetsManager {

  public static class FMAEAssets {
    public String refId;
    public String name;
    public int width;
    public int height;
    public List<float[]> visibleTime;
  }

  public final List<FMAEAssets> assets = new ArrayList<>();
  public final Map<String, String> replacements = new HashMap<>();
  public final FMAEExport export;

  public FMAEAssetsManager(File templateDir, File videoFile) {
    float duration = videoDuration(videoFile);
    export = new FMAEExport(new float[]{0, duration});
    String[] names = templateDir.list();
    if (names != null) {
      Arrays.sort(names);
      for (String name : names) {
        String lower = name.toLowerCase();
        if (name.startsWith("text_preview_") || !(lower.endsWith(".png") || lower.endsWith(".jpg"))) {
          continue;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(templateDir, name).getAbsolutePath(), options);
        FMAEAssets asset = new FMAEAssets();
        asset.refId = "image_" + assets.size();
        asset.name = name;
        asset.width = options.outWidth;
        asset.height = options.outHeight;
        asset.visibleTime = Collections.singletonList(new float[]{0, duration});
        assets.add(asset);
      }
    }
  }

  private static float videoDuration(File videoFile) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(videoFile.getAbsolutePath());
      String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      return ms == null ? 0 : Long.parseLong(ms) / 1000f;
    } catch (RuntimeException e) {
      return 0;
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
      }
    }
  }

  public List<FMAEAssets> getAssets() {
    return assets;
  }

  public FMAEExport getExport() {
    return export;
  }

  public void replaceAsset(String refId, String path) {
    replacements.put(refId, path);
  }
}
