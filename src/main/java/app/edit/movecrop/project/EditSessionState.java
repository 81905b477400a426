/*
 * Holds a serializable editing session: the editor project plus music, volume, filter, crop,
 * sticker and draft settings, with JSON keys set by @SerializedName. MoveImagePresenter reads and
 * mutates the project, crop rect, sizes and PeldaLia info in place. play() migrates the legacy
 * string context into mVideoContext, and clone makes a shallow copy.
 */
package app.edit.movecrop.project;

import android.graphics.RectF;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dalrario.kwik.filter.model.Filter;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.ReeditInfo;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.pagestats.ErrorReporter;
import app.edit.background.model.BackgroundConfig;
import app.entity.Playable;
import app.entity.PlayerStateHelper;
import app.feed.model.ProjectMeta;
import app.net.api.JsonUtils;
import app.sticker.Sticker;

import java.util.ArrayList;
import java.util.List;

public final class EditSessionState implements Cloneable, Playable {
  /**
   * Mutated in place by MoveImagePresenter: crop options, transforms and output size all change on
   * this object.
   */
  @SerializedName("videoEditorProject")
  public EditorSdk2.VideoEditorProject mEditorSdkProject;

  @SerializedName("editMusicInfo")
  public MusicInfo mEditMusicInfo;  // 剪辑中用到的 MusicInfo 对象
  @SerializedName("enableRawVolume")
  public boolean mVideoTrackEnable;

  @SerializedName("recordMusicAsRaw")
  public boolean mRecordMusicAsRaw;
  @SerializedName("recordMusicInfo")
  public MusicInfo mRecordMusicInfo;  // 录制视频使用的 MusicInfo
  @SerializedName("volumeInfo")
  public VolumeInfo mVolumeInfo;      // 剪辑 与 合成界面 的音量值
  @SerializedName("filter")
  public Filter mFilter;               // 滤镜信息

  @SerializedName("peldaLiaInfo")
  public PeldaLiaInfo mPeldaLiaInfo;

  @SerializedName("newVideoContext")
  public ProjectMeta mVideoContext;

  @SerializedName("videoContext")
  public String mOldVideoContext;

  /**
   * applyCropInfo multiplies the crop rect edges by these origin dimensions to get the source crop
   * size.
   */
  @SerializedName("originProjectWidth")
  public int mOriginProjectWidth;

  @SerializedName("originProjectHeight")
  public int mOriginProjectHeight;

  /**
   * Written only with a positive crop output size, so a null or failed crop leaves the earlier
   * values.
   */
  @SerializedName("croppedProjectWidth")
  public int mCroppedProjectWidth;

  @SerializedName("croppedProjectHeight")
  public int mCroppedProjectHeight;

  /**
   * Final and created once, so a clone shares this same list with the original.
   */
  @SerializedName("mosaicActions")
  public final List<MosaicAction> mMosaicActions = new ArrayList<>();

  @SerializedName("videoCropInfo")
  public RectF mVideoCropInfo;

  @SerializedName("passThroughParams")
  public PassThroughParams mPassThroughParams;

  @SerializedName("frameDuration")
  public float mFrameDuration;

  @SerializedName("videoPaths")
  public String[] mVideoPaths;

  @SerializedName("imagePaths")
  public String[] mImagePaths;

  /**
   * A non-null mRatio here makes applyProjectOutputSize restore the computed size instead of the
   * crop size.
   */
  @SerializedName("backgroundProject")
  public BackgroundConfig mBackgroundProject;

  @SerializedName("recordSource")
  public String mRecordSource;

  @SerializedName("draftId")
  public String mDraftId;

  @SerializedName("reEditInfo")
  public ReeditInfo mReeditInfo;

  @SerializedName("videoClipResult")
  public VideoClipResult mClipResult;

  @SerializedName("stickerDirName")
  public String mStickerDirName;

  @SerializedName("stickers")
  public List<Sticker> mStickers;

  @SerializedName("enableEnhanceFilter")
  public boolean mEnableEnhanceFilter;

  @Override
  public void play() {
    // Migrate the legacy serialized video context into the new model
    if (!TextUtils.isEmpty(mOldVideoContext)) {
      // The finally block clears the string even when parsing fails, so a bad value is tried only
      // once and then discarded.
      try {
        mVideoContext = JsonUtils.GSON.fromJson(mOldVideoContext, ProjectMeta.class);
      } catch (Throwable e) {
        ErrorReporter.reportError(e);
      } finally {
        mOldVideoContext = null;
      }
    }
  }

  @Override
  public EditSessionState clone() {
    try {
      // Object.clone copies fields shallowly, so the project, lists, arrays and RectF are shared
      // with the copy.
      return (EditSessionState) super.clone();
    } catch (CloneNotSupportedException e) {
      ErrorReporter.reportError(e);
      return null;
    }
  }

  @Override
  public boolean isPlaying() {
    return PlayerStateHelper.isPlayable(this);
  }
}
