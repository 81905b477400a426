/*
 * Static path and layout helpers for posters: a poster's folder is the poster directory plus its
 * mPosterId, and its background is bg.jpeg inside that folder.
 */
package app.poster.cache;

import app.bridge.StorageDirs;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PosterFiles {

  public static final String LAYOUT_JSON = "layout.json";

  /**
   * Builds the path only; nothing checks for or creates the folder.
   */
  public static File getPosterDir(PosterInfo posterInfo) {
    File fileDir = StorageDirs.getPosterDir();
    return new File(fileDir, String.valueOf(posterInfo.mPosterId));
  }

  /**
   * Creates the directory under the files dir on demand; the mkdirs result is ignored, so the File
   * is returned even if creation failed.
   */
  public static File getNamedDir( String name) {
    File fileDir = new File(StorageDirs.getFilesDir(), name);
    if (!fileDir.exists()) {
      fileDir.mkdirs();
    }
    return fileDir;
  }

  public static final String BG_JPEG = "bg.jpeg";

  public static File getBgFile(PosterInfo posterInfo) {
    File posterFolder = getPosterDir(posterInfo);
    File bg = new File(posterFolder, BG_JPEG);
    return bg;
  }

  /**
   * True only when exactly one node has type 0 and control flag 4; a null poster or layout gives
   * false.
   */
  public static boolean hasSingleEditableNode(PosterInfo mPosterInfo) {
    if (mPosterInfo != null && mPosterInfo.mPosterLayoutInfo != null) {
      List<PosterNode> editableNodes = new ArrayList<>();
      for (PosterNode node : mPosterInfo.mPosterLayoutInfo.mNodes) {
        if (node.mType == 0
            && node.mLayoutParams.mControlFlag == 4) {
          editableNodes.add(node);
        }
      }

      return editableNodes.size() == 1;
    }

    return false;
  }

  /**
   * Stops at the first node of type 4; a null poster or layout gives false.
   */
  public static boolean hasMediaNode(PosterInfo mPosterInfo) {
    if (mPosterInfo != null && mPosterInfo.mPosterLayoutInfo != null) {
      for (PosterNode node : mPosterInfo.mPosterLayoutInfo.mNodes) {
        if (node.mType == 4) {
          return true;
        }
      }
    }

    return false;
  }

}
