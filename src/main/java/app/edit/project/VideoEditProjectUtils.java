/*
 * Builds and adjusts the editor SDK project held in an EditSessionState. The load methods create a
 * session from video parameters, image parameters or a saved file, each wrapped in an Observable
 * that shows a loading UI through RxLoadingTransformer. finalizeProjectSettings then prepares a
 * photo-movie project in a fixed order: it clamps the frame duration, rebuilds one track asset per
 * padded image, trims unlocked music to the video length, and applies background padding and
 * output size. Background transforms and project naming read the same session state. Most steps
 * mutate the shared project object in place.
 */
package app.edit.project;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundColorResource;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;
import com.dalrario.kwik.media.util.MediaUtility;
import com.dalrario.kwik.model.ClipInfo;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.mv.edit.BrileDexModuleBridge;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2InternalErrorException;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.bridge.DeviceConfig;
import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.edit.background.model.BackgroundConfig;
import app.edit.background.resource.item.TransformInfo;
import app.edit.movecrop.project.EditSessionState;
import app.editor.media.player.EditorProjectUtils;
import app.feed.model.ProjectMeta;
import app.proxy.ProxyRegistry;
import app.net.api.JsonUtils;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import io.reactivex.Observable;

import java.io.IOException;

public final class VideoEditProjectUtils {

  /**
   * Runs the whole build inside fromCallable, so the SDK work happens when the Observable is
   * subscribed to, on whatever scheduler the caller chooses.
   */
  public static Observable<EditSessionState> loadVideoProject(
      BaseActivity activity, VideoParams params, VideoClipResult clipResult) {
    return Observable.fromCallable(() -> {
      EditSessionState edits = new EditSessionState();
      edits.mVideoTrackEnable = params.keepAudio;
      edits.mRecordSource = params.title;

      EditorSdk2.VideoEditorProject project = EditorProjectUtils.createProject(params.paths);
      if (project == null) {
        return null;
      }

      edits.mEditorSdkProject = project;
      // Video projects start with the original voice at full volume and separate music muted.
      VolumeInfo volumeInfo = new VolumeInfo();
      volumeInfo.mMusicVolume = 0f;
      volumeInfo.mVoiceVolume = 1f;
      edits.mVolumeInfo = volumeInfo;

      // The project is stored in the session first, because buildRecordMusicAssets reads its
      // duration to size the music clip.
      if (params.music != null) {
        edits.mRecordMusicAsRaw = true;
        edits.mRecordMusicInfo = params.music;
        project.audioAssets = buildRecordMusicAssets(edits);
      }

      // When audio is not kept, every video track is muted rather than removed.
      for (EditorSdk2.TrackAsset trackAsset : project.trackAssets) {
        trackAsset.volume = edits.mVideoTrackEnable ? 1f : 0f;
      }

      // Every track gets the same clip window, converted from milliseconds to seconds, for example
      // 1500 ms start and 3000 ms length become 1.5 s and 3 s.
      if (clipResult != null) {
        for (EditorSdk2.TrackAsset trackAsset : project.trackAssets) {
          trackAsset.clippedRange = EditorSdk2Utils.createTimeRange(
              DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.mClipStartTime),
              DoubleTimeUnit.MILLISECONDS.toSeconds(clipResult.getDuration()));
        }
      }

      // Lyric subtitles are built by a bridge from the music clip's start and duration. Existing
      // animated sub-assets are replaced only when the bridge returns a non-empty array.
      if (params.music != null && params.music.mLyrics != null) {
        BrileDexModuleBridge uiBridge = ProxyRegistry.get(BrileDexModuleBridge.class);
        EditorSdk2.AnimatedSubAsset[] tagSubAssets = uiBridge.createLyricsAnimatedSubAssets(
            project, params.music.mLyrics,
            (int) params.music.mClipInfo.mStartTime,
            (int) params.music.mClipInfo.mDuration,
            DensityUtils.dpToPx(95f));
        if (!CollectionUtils.isEmpty((Object) tagSubAssets)) {
          project.animatedSubAssets = tagSubAssets;
        }
      }

      // The path parameter holds JSON for the project metadata. A null parse result or an empty
      // string falls back to an empty ProjectMeta.
      if (!TextUtils.isEmpty(params.path)) {
        edits.mVideoContext = JsonUtils.GSON.fromJson(params.path, ProjectMeta.class);
      }
      if (edits.mVideoContext == null) {
        edits.mVideoContext = new ProjectMeta();
      }

      edits.mVideoPaths = params.paths;
      // The cropped size starts equal to the original size. applyBackgroundPadding uses it when no
      // background ratio is set.
      edits.mOriginProjectWidth = EditorSdk2Utils.getComputedWidth(project);
      edits.mOriginProjectHeight = EditorSdk2Utils.getComputedHeight(project);
      edits.mCroppedProjectWidth = edits.mOriginProjectWidth;
      edits.mCroppedProjectHeight = edits.mOriginProjectHeight;

      return edits;
    }).compose(new RxLoadingTransformer<>(new RxLoadingTransformer.LoadingConfig(activity)));
  }

  /**
   * Returns an empty array when music or volume info is missing. Otherwise it returns one asset
   * that starts at the music clip start and runs for the full project duration.
   */
  public static EditorSdk2.AudioAsset[] buildRecordMusicAssets(EditSessionState edits)
      throws EditorSdk2InternalErrorException, IOException {
    MusicInfo musicInfo = edits.mRecordMusicInfo;
    VolumeInfo volumeInfo = edits.mVolumeInfo;
    if (musicInfo == null || volumeInfo == null) {
      return EditorSdk2.AudioAsset.emptyArray();
    }
    EditorSdk2.AudioAsset audioAsset =
        EditorSdk2Utils.openAudioAsset(musicInfo.mFilePath, volumeInfo.mVoiceVolume, false);
    audioAsset.clippedRange = EditorSdk2Utils.createTimeRange(
        DoubleTimeUnit.MILLISECONDS.toSeconds(musicInfo.mClipInfo.mStartTime),
        EditorSdk2Utils.getComputedDuration(edits.mEditorSdkProject));
    // Raw recorded music is locked, so trimAudioAssets leaves it alone, while unlocked music is
    // re-trimmed there.
    if (edits.mRecordMusicAsRaw) {
      EditorProjectUtils.lockAudioAsset(audioAsset);
    } else {
      EditorProjectUtils.unlockAudioAsset(audioAsset);
    }
    return new EditorSdk2.AudioAsset[] {audioAsset};
  }

  /**
   * Image projects use 2 seconds per frame for several images and 10 seconds for a single one,
   * with both volumes muted.
   */
  public static Observable<EditSessionState> loadImageProject(
      BaseActivity activity, ImageParams params) {
    return Observable.fromCallable(() -> {
      EditSessionState edits = new EditSessionState();
      edits.mImagePaths = params.paths;
      edits.mFrameDuration = edits.mImagePaths.length > 1 ? 2f : 10f;
      edits.mVideoContext = new ProjectMeta();

      VolumeInfo volumeInfo = new VolumeInfo();
      volumeInfo.mMusicVolume = 0f;
      volumeInfo.mVoiceVolume = 0f;
      edits.mVolumeInfo = volumeInfo;

      // A null photo-movie project ends the callable before loadProject is called.
      edits.mEditorSdkProject =
          EditorProjectUtils.createPhotoMovieProject(edits.mImagePaths, edits.mFrameDuration);
      if (edits.mEditorSdkProject == null) {
        return null;
      }

      edits.mEditorSdkProject = EditorSdk2Utils.loadProject(edits.mEditorSdkProject);
      edits.mOriginProjectWidth = EditorSdk2Utils.getComputedWidth(edits.mEditorSdkProject);
      edits.mOriginProjectHeight = EditorSdk2Utils.getComputedHeight(edits.mEditorSdkProject);
      edits.mCroppedProjectWidth = edits.mOriginProjectWidth;
      edits.mCroppedProjectHeight = edits.mOriginProjectHeight;
      return edits;
    }).compose(new RxLoadingTransformer<>(new RxLoadingTransformer.LoadingConfig(activity)));
  }

  /**
   * Reads the saved session from the file and passes it through ProjectSaveFunction with the same
   * path before the loading UI is applied.
   */
  public static Observable<EditSessionState> loadProjectFromFile(BaseActivity activity, String path) {
    return Observable.fromCallable(() -> ProjectFileStore.loadProject(path))
        .map(new ProjectSaveFunction(path))
        .compose(new RxLoadingTransformer<>(new RxLoadingTransformer.LoadingConfig(activity)));
  }

  /**
   * Produces a bracketed string such as tag [userId][maker|model][release|sdk][device][build tag]
   * from the platform tag and Build fields.
   */
  public static String buildDeviceInfo(String userId) {
    return DeviceConfig.getPlatformTag() + " [" + userId + "]"
        + "[" + Build.MANUFACTURER + "|" + Build.MODEL + "]"
        + "[" + Build.VERSION.RELEASE + "|" + Build.VERSION.SDK_INT + "]"
        + "[" + Build.DEVICE + "]"
        + "[2.8.3.1000678]";
  }

  /**
   * Returns the same session it changed, so it can sit inside a map step.
   */
  public static EditSessionState setDraftId(String dataId, EditSessionState edits) {
    edits.mDraftId = dataId;
    return edits;
  }

  /**
   * Order matters: the clamped frame duration feeds the track rebuild and the audio trim, and
   * padding must run after the rebuild because it is attached to each new track asset.
   */
  public static void finalizeProjectSettings(EditSessionState edits) {
    clampFrameDuration(edits);
    buildImageTrackAssets(edits);
    trimAudioAssets(edits);
    applyBackgroundPadding(edits);
  }

  // Several images keep a duration in [1, 4], a single image in [10, 17]; otherwise the default is restored.
  public static void clampFrameDuration(EditSessionState edits) {
    // For example, three images at 5 seconds reset to 2, while one image at 12 seconds is kept.
    if (!(edits.mImagePaths.length > 1 && edits.mFrameDuration <= 4f && edits.mFrameDuration >= 1f)
        && !(edits.mImagePaths.length <= 1 && edits.mFrameDuration <= 17f && edits.mFrameDuration >= 10f)) {
      edits.mFrameDuration = edits.mImagePaths.length > 1 ? 2f : 10f;
    }
  }

  // Rounds a total below 10 seconds up to a whole number of extra frames.
  public static float computeTotalDuration(String[] photoPaths, float frameDuration) {
    // For example, three photos at 2 seconds give 6, so ceil(4 / 2) = 2 extra frames make 5 × 2 =
    // 10, while four photos at 3 seconds return 12 unchanged.
    float duration = photoPaths.length * frameDuration;
    if (duration >= 10f) {
      return duration;
    }
    int totalCount = photoPaths.length + (int) Math.ceil((10f - duration) / frameDuration);
    return totalCount * frameDuration;
  }

  /**
   * Replaces the project's tracks with one still-image track per padded path, each clipped to
   * exactly one frame duration.
   */
  public static void buildImageTrackAssets(EditSessionState edits) {
    String[] photoPaths = EditorProjectUtils.padImagePaths(edits.mImagePaths, edits.mFrameDuration);
    try {
      EditorSdk2.VideoEditorProject project = edits.mEditorSdkProject;
      EditorSdk2.TrackAsset[] trackAssets = new EditorSdk2.TrackAsset[photoPaths.length];
      for (int i = 0; i < photoPaths.length; i++) {
        String photoPath = photoPaths[i];
        EditorSdk2.InputFileOptions options = new EditorSdk2.InputFileOptions();
        // The frame rate is one frame per whole second of display, so 2.5 seconds becomes 1/3.
        options.frameRate = EditorSdk2Utils.createRational(1, (int) Math.ceil(edits.mFrameDuration));
        EditorSdk2.TrackAsset trackAsset = EditorSdk2Utils.openTrackAsset(photoPath, null, options);
        trackAsset.clippedRange = EditorSdk2Utils.createTimeRange(0, edits.mFrameDuration);
        trackAssets[i] = trackAsset;
        trackAssets[i].positioningMethod = 1;
      }
      // The new array is assigned only after every path has opened.
      project.trackAssets = trackAssets;
      project.isKwaiPhotoMovie = true;
    } catch (Throwable t) {
      // Failures are only reported. The previous track assets then stay in place.
      ErrorReporter.reportError(t);
    }
  }

  public static void trimAudioAssets(EditSessionState edits) {
    // Nothing is trimmed without a positive music clip duration or without audio assets.
    ClipInfo clipInfo = edits.mEditMusicInfo != null ? edits.mEditMusicInfo.mClipInfo : null;
    if (clipInfo == null || clipInfo.mDuration <= 0) {
      return;
    }

    double videoDuration =
        computeTotalDuration(edits.mImagePaths, edits.mFrameDuration);
    // The music length is the clip duration minus its start, capped by the padded video length. A
    // start of 2000 ms and a duration of 12000 ms give 10 s, cut to 8 s for an 8-second video.
    double duration =
        Math.min(DoubleTimeUnit.MILLISECONDS.toSeconds(clipInfo.mDuration - clipInfo.mStartTime), videoDuration);
    EditorSdk2.AudioAsset[] audioAssets = edits.mEditorSdkProject.audioAssets;
    if (CollectionUtils.isEmpty((Object) audioAssets)) {
      return;
    }

    for (int i = 0; i < audioAssets.length; i++) {
      EditorSdk2.AudioAsset audioAsset = audioAssets[i];
      // Only unlocked assets are re-clipped, so raw recorded music keeps the range set in
      // buildRecordMusicAssets.
      if (EditorProjectUtils.isUnlocked(audioAsset)) {
        audioAsset.clippedRange =
            EditorSdk2Utils.createTimeRange(
                DoubleTimeUnit.MILLISECONDS.toSeconds(clipInfo.mStartTime), duration);
      }
    }
  }

  public static void applyBackgroundPadding(EditSessionState edits) {
    EditorSdk2.VideoEditorProject project = edits.mEditorSdkProject;
    BackgroundConfig bgConfig = edits.mBackgroundProject;
    if (bgConfig == null) {
      return;
    }

    // A single padding object is shared by every track asset, so a later change to it affects all
    // of them.
    EditorSdk2.PaddingAreaOptions padding = new EditorSdk2.PaddingAreaOptions();
    VideoBackgroundColorResource color = bgConfig.mColor;
    // Type 1 pads with an image file, type 3 with a solid color, anything else with the blurred frame.
    if (color != null && color.mType == 1) {
      EditorSdk2.PaddingAreaImageOptions image = new EditorSdk2.PaddingAreaImageOptions();
      image.path = color.mPath;
      image.blurOptions = new EditorSdk2.BlurOptions();
      image.blurOptions.type = 0;
      padding.image = image;
    } else if (color != null && color.mType == 3) {
      // Each channel is scaled from 0–255 to 0–1, so an alpha of 255 becomes 1.
      float alpha = Color.alpha(color.mColor) / 255f;
      padding.color = EditorSdk2Utils.createRGBAColor(
          Color.red(color.mColor) / 255f,
          Color.green(color.mColor) / 255f,
          Color.blue(color.mColor) / 255f,
          alpha);
    } else {
      padding.useCurrentFrame = true;
      padding.currentFrameBlurOptions = new EditorSdk2.BlurOptions();
      padding.currentFrameBlurOptions.type = 1;
      padding.currentFrameBlurOptions.gaussianBlurRadius = 0.03D;
    }
    for (EditorSdk2.TrackAsset asset : project.trackAssets) {
      asset.paddingAreaOptions = padding;
    }

    // The longer side is kept and the other follows the ratio: a 1920x1080 video at 1:1 outputs
    // 1920x1920, and 1080x1920 at 9:16 outputs 1080x1920.
    VideoBackgroundRatioResource ratio = bgConfig.mRatio;
    if (ratio != null) {
      int originWidth = edits.mOriginProjectWidth;
      int originHeight = edits.mOriginProjectHeight;
      if (edits.mOriginProjectWidth > edits.mOriginProjectHeight) {
        project.projectOutputWidth = originWidth;
        project.projectOutputHeight = originWidth * ratio.mHeight / ratio.mWidth;
      } else {
        project.projectOutputWidth = originHeight * ratio.mWidth / ratio.mHeight;
        project.projectOutputHeight = originHeight;
      }
    } else {
      // Without a ratio the output size is the cropped size, which starts equal to the original
      // size.
      project.projectOutputWidth = edits.mCroppedProjectWidth;
      project.projectOutputHeight = edits.mCroppedProjectHeight;
    }
  }

  /**
   * Every track asset gets the same transform instance.
   */
  public static void applyAssetTransform(EditorSdk2.VideoEditorProject project,
      EditorSdk2.AssetTransform transform) {
    for (EditorSdk2.TrackAsset trackAsset : project.trackAssets) {
      trackAsset.assetTransform = transform;
    }
  }

  /**
   * Copies only position and scale from the background transform, so rotation and the other fields
   * keep their identity values. An SDK error is reported, and in that case no track is changed.
   */
  public static void applyBackgroundTransform(EditSessionState edits) {

    EditorSdk2.VideoEditorProject project = edits.mEditorSdkProject;
    BackgroundConfig bgConfig = edits.mBackgroundProject;
    if (bgConfig == null || bgConfig.mTransform == null) {
      return;
    }

    try {
      TransformInfo info = bgConfig.mTransform;
      EditorSdk2.AssetTransform assetTransform = EditorSdk2Utils.createIdentityTransform();
      assetTransform.positionX = info.mPositionX;
      assetTransform.positionY = info.mPositionY;
      assetTransform.scaleX = info.mScaleX;
      assetTransform.scaleY = info.mScaleY;

      Log.i("VideoEditProjectUtils", assetTransform.toString());
      applyAssetTransform(project, assetTransform);
    } catch (EditorSdk2InternalErrorException e) {
      ErrorReporter.reportError(e);
    }
  }

  /**
   * Imported and camera sources always get the device info string. Others use the first video's
   * media description, fall back to device info when it is empty, and return an empty name when
   * there is no first path.
   */
  public static String resolveProjectName(EditSessionState edits) {
    String source = edits.mPassThroughParams.mPublishSource;
    boolean isIntegrated = TextUtils.equals(source, "import") || TextUtils.equals(source, "camera");
    if (isIntegrated) {
      return buildDeviceInfo(Me.getInstance().getUserId());
    }
    if (CollectionUtils.isEmpty((Object) edits.mVideoPaths)
        || TextUtils.isEmpty(edits.mVideoPaths[0]) || TextUtils.equals(source, "camera")) {
      return "";
    }
    String description = MediaUtility.getDescription(edits.mVideoPaths[0]);
    return TextUtils.isEmpty(description)
        ? buildDeviceInfo(Me.getInstance().getUserId())
        : description;
  }
}
