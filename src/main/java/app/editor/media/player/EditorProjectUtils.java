/*
 * Builds SDK video projects from files or padded image lists, computes fit and fill scales from
 * the first track asset, and manages audio. Audio assets are split by the lowest bit of assetId:
 * locked ones take the voice volume, and unlocked ones take the music volume and are what
 * background music replaces or removes. applyMusicWithClipRange corrects the music start, then
 * applyBackgroundMusic picks addMusicAsset or removeFirstUnlockedAudio, using ClipTimeUtils for
 * clip-relative times.
 */
package app.editor.media.player;

import android.text.TextUtils;

import com.dalrario.kwik.model.ClipInfo;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.common.EditorSdkInit;
import app.util.CollectionUtils;

import java.io.File;
import java.io.IOException;

public final class EditorProjectUtils {

  public static double percentToRatio(double p) {
    return p / 100;
  }

  public static double ratioToPercent(double r) {
    return r * 100;
  }

  /**
   * Compares aspect by dividing the first asset's size (the crop size when cropped) by the
   * project's computed size. Example: an asset of 1920x1080 in a 1080x1920 project gives 1.78 >
   * 0.56, so the scale is 1080*1080/(1920*1920), about 0.32; otherwise it is 1.0.
   */
  public static double getFitScale(EditorSdk2.VideoEditorProject ve) {
    double w, h;
    final EditorSdk2.TrackAsset asset = ve.trackAssets[0];
    if (asset.cropOptions != null) {
      w = asset.cropOptions.width;
      h = asset.cropOptions.height;
    } else {
      w = EditorSdk2Utils.getTrackAssetWidth(asset);
      h = EditorSdk2Utils.getTrackAssetHeight(asset);
    }

    final double vw = EditorSdk2Utils.getComputedWidth(ve);
    final double vh = EditorSdk2Utils.getComputedHeight(ve);
    final boolean heightSpec = w / vw > h / vh;
    return heightSpec ? h * vw / (vh * w) : 1.0;
  }

  /**
   * Uses the same comparison as getFitScale with the branches swapped. Example: an asset of
   * 1080x1920 in a 1920x1080 project gives 0.56 < 1.78, so the scale is 1080*1080/(1920*1920),
   * about 0.32; the other case returns 1.0.
   */
  public static double getFillScale(EditorSdk2.VideoEditorProject ve) {
    double w, h;
    final EditorSdk2.TrackAsset asset = ve.trackAssets[0];
    if (asset.cropOptions != null) {
      w = asset.cropOptions.width;
      h = asset.cropOptions.height;
    } else {
      w = EditorSdk2Utils.getTrackAssetWidth(asset);
      h = EditorSdk2Utils.getTrackAssetHeight(asset);
    }

    final double vw = EditorSdk2Utils.getComputedWidth(ve);
    final double vh = EditorSdk2Utils.getComputedHeight(ve);
    final boolean heightSpec = w / vw > h / vh;
    return heightSpec ? 1.0 : vh * w / (h * vw);
  }

  /**
   * A project built by createPhotoMovieProject from more than one image has several track assets
   * and fails this check.
   */
  public static boolean isKwaiPhotoMovie(EditorSdk2.VideoEditorProject ve) {
    return ve != null && ve.isKwaiPhotoMovie && ve.trackAssets.length == 1;
  }

  /**
   * A null VolumeInfo means 1.0 for both. The two setters change disjoint audio assets, locked
   * versus unlocked.
   */
  public static void applyVolume(EditorSdk2.VideoEditorProject project,
                                 VolumeInfo volumeInfo) {
    final float musicVolume = volumeInfo != null ? volumeInfo.mMusicVolume : 1.0f;
    final float voiceVolume = volumeInfo != null ? volumeInfo.mVoiceVolume : 1.0f;
    setVoiceVolume(project, voiceVolume);
    setMusicVolume(project, musicVolume);
  }

  // The lowest bit of the asset id marks a locked audio asset.
  public static boolean isLocked(EditorSdk2.AudioAsset audioAsset) {
    return (audioAsset.assetId & 1) == 1;
  }

  public static boolean isUnlocked(EditorSdk2.AudioAsset audioAsset) {
    return !isLocked(audioAsset);
  }

  /**
   * Adding 1 to an odd id clears the lock bit, and lockAudioAsset adds 1 to an even id to set it.
   * Both skip assets already in the wanted state, so repeated calls leave the id unchanged.
   */
  public static void unlockAudioAsset(EditorSdk2.AudioAsset audioAsset) {
    if (!isUnlocked(audioAsset)) {
      audioAsset.assetId += 1;
    }
  }

  public static void lockAudioAsset(EditorSdk2.AudioAsset audioAsset) {
    if (!isLocked(audioAsset)) {
      audioAsset.assetId += 1;
    }
  }

  public static void setMusicVolume(EditorSdk2.VideoEditorProject project, float volume) {
    if (project.audioAssets != null) {
      for (EditorSdk2.AudioAsset asset : project.audioAssets) {
        if (isUnlocked(asset)) {
          asset.volume = volume;
        }
      }
    }
  }

  /**
   * Locked audio assets take the voice volume. If at least one exists, every track asset is set to
   * 0; otherwise each takes the volume. Null arrays are skipped.
   */
  public static void setVoiceVolume(EditorSdk2.VideoEditorProject project, float volume) {
    boolean hasLockedAsset = false;
    if (project.audioAssets != null) {
      for (EditorSdk2.AudioAsset asset : project.audioAssets) {
        if (isLocked(asset)) {
          hasLockedAsset = true;
          asset.volume = volume;
        }
      }
    }
    if (project.trackAssets != null) {
      for (EditorSdk2.TrackAsset asset : project.trackAssets) {
        asset.volume = hasLockedAsset ? 0 : volume;
      }
    }
  }

  /**
   * Repeats the list cyclically until it covers at least 10 seconds. Example: 3 paths at 2 s give
   * 6 s, so ceil(4/2) = 2 are appended: one full copy fills 3 slots, then the first 2 paths
   * follow, giving a,b,c,a,b for 10 s. Lists already at 10 s or more are returned as they are.
   */
  public static String[] padImagePaths(String[] imagePaths, float photoDuration) {
    float totalDuration = imagePaths.length * photoDuration;
    if (totalDuration < 10.0f) {
      final int toBeAppended = (int) Math.ceil((10.0f - totalDuration) / photoDuration);
      final String[] paddedPaths = new String[imagePaths.length + toBeAppended];
      final int repeat = paddedPaths.length / imagePaths.length;
      for (int i = 0; i < repeat; i++) {
        System.arraycopy(imagePaths, 0,
            paddedPaths, i * imagePaths.length, imagePaths.length);
      }
      final int filled = repeat * imagePaths.length;
      System.arraycopy(imagePaths, 0,
          paddedPaths, filled, paddedPaths.length - filled);
      return paddedPaths;
    }

    return imagePaths;
  }

  /**
   * Initializes the SDK first. An empty path array yields null; one path uses the single-file
   * factory, and several use the array factory.
   */
  public static EditorSdk2.VideoEditorProject createProject(String[] paths) throws
      EditorSdk2InternalErrorException, IOException {
    EditorSdkInit.initialize();
    if (CollectionUtils.isEmpty((Object) paths)) {
      return null;
    }
    final EditorSdk2.VideoEditorProject ve;
    if (paths.length == 1) {
      ve = EditorSdk2Utils.createProjectWithFile(paths[0]);
    } else {
      ve = EditorSdk2Utils.createProjectWithFileArray(paths);
    }
    // Dark grey margin color.
    ve.marginColor = EditorSdk2Utils.createRGBAColor(0.1289f, 0.1289f, 0.1289f, 1.0f);
    return ve;
  }

  /**
   * After padImagePaths brings the total to at least 10 seconds, each image becomes a track asset
   * opened at 20 frames per second, clipped to 0..effectiveDuration and given positioningMethod 1.
   * ThumbnailAdapter reads the photo-movie flag set here to name thumbnails.
   */
  public static EditorSdk2.VideoEditorProject createPhotoMovieProject(final String[] paths,
                                                                      float effectiveDuration) throws
      EditorSdk2InternalErrorException, IOException {
    EditorSdkInit.initialize();
    final EditorSdk2.VideoEditorProject project = new EditorSdk2.VideoEditorProject();
    if (CollectionUtils.isEmpty((Object) paths)) {
      return null;
    }
    String[] effectivePaths = padImagePaths(paths, effectiveDuration);
    project.trackAssets = new EditorSdk2.TrackAsset[effectivePaths.length];
    int index = 0;
    for (final String imagePath : effectivePaths) {
      EditorSdk2.InputFileOptions options = new EditorSdk2.InputFileOptions();
      options.frameRate = EditorSdk2Utils.createRational(20, 1);
      final EditorSdk2.TrackAsset asset =
          EditorSdk2Utils.openTrackAsset(imagePath, null, options);

      asset.clippedRange = EditorSdk2Utils.createTimeRange(0, effectiveDuration);
      project.trackAssets[index] = asset;
      project.trackAssets[index].positioningMethod = 1;
      index++;
    }
    project.isKwaiPhotoMovie = true;
    return project;
  }

  /**
   * The first unlocked asset is removed when musicInfo is null, the path is blank, or the file is
   * missing, not a regular file or empty. Otherwise addMusicAsset places a new asset. Either way
   * the lowest bit of muteFlags is then cleared.
   */
  public static void applyBackgroundMusic(EditorSdk2.VideoEditorProject project,
                                          MusicInfo musicInfo,
                                          VolumeInfo volumeInfo,
                                          VideoClipResult clipResult) {
    final String musicPath = musicInfo != null ? musicInfo.mFilePath : null;
    final File musicFile = !TextUtils.isEmpty(musicPath) ? new File(musicPath) : null;
    if (musicFile == null || !musicFile.exists() || !musicFile.isFile() || musicFile.length() <= 0) {
      removeFirstUnlockedAudio(project);
    } else {
      addMusicAsset(project, musicInfo, volumeInfo, clipResult);
    }

    project.muteFlags &= ~1;
  }

  /**
   * Rewrites clipInfo.mStartTime so the music window fits the recording, then applies it. Example:
   * 30000 ms recording, 20 s project, start 15000 ms, no clip result: 15 + 20 > 30, so the start
   * becomes 10 s, stored as 10000. A negative start is reset to the clamped 0. With a clip result,
   * clampToClipRange subtracts the clip start, so the stored value is clip-relative.
   */
  public static void applyMusicWithClipRange(EditorSdk2.VideoEditorProject project,
                                             MusicInfo musicInfo,
                                             VolumeInfo volumeInfo,
                                             VideoClipResult clipResult) {
    final ClipInfo clipInfo = musicInfo != null ? musicInfo.mClipInfo : null;
    if (clipInfo != null && clipInfo.mDuration > 0) {
      // Sanitize music clip range.
      final double recordedDuration = DoubleTimeUnit.MILLISECONDS.toSeconds(
          clipInfo.mDuration);
      double duration = EditorSdk2Utils.getComputedDuration(project);
      double startTime =
          DoubleTimeUnit.MILLISECONDS.toSeconds(clipInfo.mStartTime);
      double actualStart = ClipTimeUtils.toAbsoluteTime(startTime, clipResult);
      if (actualStart < 0) {
        double sanitizedStart = ClipTimeUtils.clampToClipRange(
            0.0, project, clipResult, false, false);
        clipInfo.mStartTime =
            (int) DoubleTimeUnit.SECONDS.toMillis(sanitizedStart);
      } else if (actualStart + duration > recordedDuration) {
        double targetStart = Math.max(recordedDuration - duration, 0);
        double sanitizedStart = ClipTimeUtils.clampToClipRange(
            targetStart, project, clipResult, false, false);
        clipInfo.mStartTime =
            (int) DoubleTimeUnit.SECONDS.toMillis(sanitizedStart);
      }
    }

    applyBackgroundMusic(project, musicInfo, volumeInfo, clipResult);
  }

  /**
   * Opening errors are reported and leave the project unchanged; this includes a null musicInfo or
   * volumeInfo, since both are dereferenced inside the try. The new asset is forced unlocked. It
   * then replaces the first unlocked asset, becomes the only asset of a null array, or is
   * prepended before the locked ones.
   */
  public static void addMusicAsset(EditorSdk2.VideoEditorProject project,
                                   MusicInfo musicInfo,
                                   VolumeInfo volumeInfo,
                                   VideoClipResult clipResult) {
    EditorSdk2.AudioAsset asset;
    try {
      asset = EditorSdk2Utils.openAudioAsset(musicInfo.mFilePath,
          volumeInfo.mMusicVolume, true);
    } catch (Exception e) {
      ErrorReporter.reportError(e);
      return;
    }
    EditorProjectUtils.unlockAudioAsset(asset);

    // Insert asset.
    boolean insertBefore = false;
    if (project.audioAssets != null) {
      int firstUnlocked = -1;
      for (int i = 0; i < project.audioAssets.length; ++i) {
        if (isUnlocked(project.audioAssets[i])) {
          firstUnlocked = i;
          break;
        }
      }

      if (firstUnlocked != -1) {
        project.audioAssets[firstUnlocked] = asset;
        insertBefore = true;
      }
    }
    if (!insertBefore && project.audioAssets == null) {
      project.audioAssets = new EditorSdk2.AudioAsset[]{asset};
      insertBefore = true;
    }
    if (!insertBefore) {
      EditorSdk2.AudioAsset[] newAssets =
          new EditorSdk2.AudioAsset[project.audioAssets.length + 1];
      newAssets[0] = asset;
      System.arraycopy(project.audioAssets, 0, newAssets, 1, newAssets.length - 1);
      project.audioAssets = newAssets;
    }

    // Plays from the absolute start for the shorter of the rest of the recording and the project.
    // Example: mDuration 30000, mStartTime 10000, 25 s project, clip start 2000 ms: length min(20,
    // 25) = 20 s, start 12 s.
    final ClipInfo clipInfo = musicInfo.mClipInfo;
    if (clipInfo != null && clipInfo.mDuration > 0) {
      final double recordedDuration = DoubleTimeUnit.MILLISECONDS.toSeconds(
          clipInfo.mDuration - clipInfo.mStartTime);
      double duration = EditorSdk2Utils.getComputedDuration(project);
      duration = Math.min(recordedDuration, duration);
      double start = ClipTimeUtils.toAbsoluteTime(
          DoubleTimeUnit.MILLISECONDS.toSeconds(musicInfo.mClipInfo.mStartTime),
          clipResult);
      asset.clippedRange = EditorSdk2Utils.createTimeRange(start, duration);
    }
  }

  /**
   * Copies the other assets, in order, into an array one shorter. With no unlocked asset nothing
   * changes, and a null array becomes empty.
   */
  public static void removeFirstUnlockedAudio(EditorSdk2.VideoEditorProject project) {
    if (project.audioAssets != null) {
      int firstUnlocked = -1;
      for (int i = 0; i < project.audioAssets.length; ++i) {
        if (isUnlocked(project.audioAssets[i])) {
          firstUnlocked = i;
          break;
        }
      }
      if (firstUnlocked != -1) {
        EditorSdk2.AudioAsset[] newAudioAssets =
            new EditorSdk2.AudioAsset[project.audioAssets.length - 1];
        for (int i = 0, j = 0; i < project.audioAssets.length; ++i) {
          if (i != firstUnlocked) {
            newAudioAssets[j++] = project.audioAssets[i];
          }
        }
        project.audioAssets = newAudioAssets;
      }
    } else {
      project.audioAssets = EditorSdk2.AudioAsset.emptyArray();
    }
  }
}
