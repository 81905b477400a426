/*
 * Handles the editor's next button. On bind it styles and shows the button, and a click either
 * shows a re-edit tip or starts publishing. startPublish builds the publish parameters off the
 * main thread from the shared edit state: it copies the editor project, adds non-subtitle stickers
 * as animated sub assets, fills the video context, and picks the source type, upload flags and UGC
 * params. It then opens the publish page on the main thread. PublishResultListener finishes the
 * activity after a post, and MusicEventListener hides or shows the button on progress events.
 */
package app.edit.movecrop;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;
import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.network2.SchedulerPools;
import app.bridge.AppConfigStore;
import app.common.ResourceUtils;
import app.common.UgcParamsFactory;
import app.edit.background.util.BackgroundUtils;
import app.edit.movecrop.event.PeldaLiaSeekEvent;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.StickerAssetUtils;
import app.edit.project.VideoEditProjectUtils;
import app.edit.duration.placeholder.EditReporter;
import app.net.api.JsonUtils;
import app.feed.response.AppConfig;
import app.proxy.ProxyRegistry;
import app.sticker.Sticker;
import f.j.d.ka.text.TextSticker;
import app.sticker.util.StickerUtils;
import app.activity.pagestats.ErrorReporter;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.TouchFeedback;
import com.google.protobuf.nano.MessageNano;
import app.player.SdkExportUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.wysaid.nativePort.CGESubTitleEffect;

/**
 * Handles the "Next" button on the editor page.
 */
public final class ExportPresenter extends BasePresenter {
  /**
   * Corner radius of the button background: 12 dp, converted to pixels once when the class loads.
   */
  public static final int buttonCornerRadius = DensityUtils.dpToPx(12.0F);
  public TextView nextView;

  @Override
  public void bindViews() {
    super.bindViews();

    nextView = (TextView) findViewById(R.id.next_view);
  }

  public void onNextClick() {
    // A re-edited project with no background, music or sticker edits is not published again; the
    // user gets a tip instead.
    if (isReeditSource() && !hasEditsToKeep()) {
      ToastUtil.normal(R.string.re_edit_tip);
      return;
    }

    // The seek event is posted and the move-next action reported before the asynchronous publish
    // starts.
    actionDispatcher.post(new PeldaLiaSeekEvent());
    EditReporter.reportMoveNext(getEditState());

    startPublish();
  }

  /**
   * Classifies the project as source type 1, 2 or 3, checking in a fixed order. Move effect
   * points, or an empty image path array, give 1, and more than one image path gives 2. A single
   * image gives 2 when edit music is set or any sticker is animatable or a subtitle, and 3
   * otherwise. For example, one image with no edit music and only plain stickers gives 3.
   */
  public int getPublishType() {
    var state = getEditState();
    var cropEffectPoints = state.mPeldaLiaInfo.mMoveEffectInfo.mMoveEffectPoints;
    if (!CollectionUtils.isEmpty(cropEffectPoints)) {
      return 1;
    }

    if (CollectionUtils.isEmpty((Object) state.mImagePaths)) {
      return 1;
    } else if (state.mImagePaths.length != 1) {
      return 2;
    }

    if (state.mEditMusicInfo != null) {
      return 2;
    }

    if (!CollectionUtils.isEmpty(state.mStickers)) {
      for (Sticker sticker : state.mStickers) {
        if (StickerUtils.isAnimatable(sticker) || isSubtitleSticker(sticker)) {
          return 2;
        }
      }
    }

    return 3;
  }

  /** Whether the project has background, music or sticker edits. */
  public final boolean hasEditsToKeep() {
    var state = getEditState();
    return BackgroundUtils.hasBackgroundEdits(state.mBackgroundProject)
        || state.mEditMusicInfo != null
        || !CollectionUtils.isEmpty(state.mStickers);
  }

  /**
   * Builds default export options and copies the three skip-transcode settings from the app config
   * into a new config message. Any failure is printed and rethrown unchecked, so callers such as
   * computeUploadType need no checked handling.
   */
  public static EditorSdk2.ExportOptions createExportOptions() {
    try {
      EditorSdk2.ExportOptions options = EditorSdk2Utils.createDefaultExportOptions();
      AppConfig.SkipTranscodeConfig skipConfig = AppConfigStore.getSkipTranscodeConfig();
      options.skipTranscodeConfig = new EditorSdk2.ProtoSkipTranscodeConfig();
      options.skipTranscodeConfig.enabled = skipConfig.mEnabled;
      options.skipTranscodeConfig.supportAdvancedColorspace = skipConfig.mSupportAdvancedColorspace;
      options.skipTranscodeConfig.maxBytes = skipConfig.mMaxBytes;
      return options;
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  @SuppressLint("CheckResult")
  public void startPublish() {
    // Once the presenter is released, no publish work is scheduled.
    if (isReleased()) {
      return;
    }
    // Parameters are built on the async scheduler and the intent is started on the main scheduler.
    // Any error along the way is reported and shown as a build-error toast.
    Observable.fromCallable(() -> {
          var state = getEditState();
          // Clone the player project so the sticker assets are only added to the copy.
          var clonedProject = EditorSdk2.VideoEditorProject.parseFrom(
              MessageNano.toByteArray(state.mEditorSdkProject));

          // Non-subtitle stickers are appended one by one, in list order, as animated sub assets
          // of the copy, which leaves the state's own project untouched.
          for (final Sticker sticker : state.mStickers) {
            // Subtitle stickers are passed separately as text sticker actions.
            if (sticker instanceof TextSticker) {
              final TextSticker textSticker = ((TextSticker) sticker);
              if (textSticker.getEffectType() != CGESubTitleEffect.EffectType.NONE) {
                continue;
              }
            }
            clonedProject.animatedSubAssets = CollectionUtils.append(clonedProject.animatedSubAssets,
                StickerAssetUtils.buildAnimatedSubAsset(state, sticker));
          }

          // fillVideoContext must run before mVideoContext is serialized into extraText below;
          // otherwise the publish page would miss the dimensions, duration and source page filled
          // here.
          fillVideoContext();

          final PublishIntentParams params = new PublishIntentParams(
              MessageNano.toByteArray(clonedProject));
          params.sourceType = getPublishType();
          // computeUploadType is given the clone, which already holds the sticker sub assets.
          params.flags = computeUploadType(clonedProject);
          params.sourceName = state.mDraftId;
          // Edit music wins over recorded music; with neither, no music is sent.
          params.music = state.mEditMusicInfo != null ? state.mEditMusicInfo.mMusic
              : state.mRecordMusicInfo != null ? state.mRecordMusicInfo.mMusic : null;
          // The title and description fields carry JSON: the mosaic actions and the subtitle text
          // sticker actions respectively.
          params.title = JsonUtils.GSON.toJson(state.mMosaicActions);
          params.description = JsonUtils.GSON.toJson(collectTextStickers(state));
          params.clipResult = state.mClipResult;
          params.reeditInfo = state.mReeditInfo;
          params.extraText = JsonUtils.GSON.toJson(state.mVideoContext);
          // Move effect info is taken from the state only when mPeldaLiaInfo is present.
          params.moveEffectInfo =
              state.mPeldaLiaInfo != null ? state.mPeldaLiaInfo.mMoveEffectInfo : null;

          final PassThroughParams passThroughParams = state.mPassThroughParams;
          final File cacheFolder = StickerAssetUtils.getStickerDir(state);

          // A sticker directory that exists and lists at least one entry is registered as a
          // useless resource, so the pass-through params carry its path. The list is created on
          // first use.
          if (cacheFolder.exists()
              && !CollectionUtils.isEmpty((Object) cacheFolder.list())) {
            if (passThroughParams.mUselessResources == null) {
              passThroughParams.mUselessResources = new ArrayList<>();
            }
            passThroughParams.mUselessResources.add(
                new UselessResource(cacheFolder.getAbsolutePath()));
          }

          params.passThroughParams = passThroughParams;

          // UGC params are settled last, after the pass-through params are attached, and they
          // change that same object in place.
          applyUgcParams(params.passThroughParams);

          return params;
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .compose(new RxLoadingTransformer<>())
        .subscribe(params -> activity.startActivityForCallback(
                ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(params),
                17, new PublishResultListener(this)),
            (throwable) -> {
              ErrorReporter.reportError(throwable);
              ToastUtil.error(R.string.movie_build_err);
            });
  }

  /**
   * Fills the shared video context with the project's computed width, height and duration, a
   * project name, the source page, music metadata and the filter name. Duration goes from seconds
   * to whole milliseconds, so 12.5 s becomes 12500. Any throwable, such as malformed music meta
   * JSON, is reported and stops the remaining fields from being filled, but does not fail the
   * publish.
   */
  public void fillVideoContext() {
    try {
      var state = getEditState();
      var videoContext = state.mVideoContext;
      videoContext.mOriginWidth =
          EditorSdk2Utils.getComputedWidth(state.mEditorSdkProject);
      videoContext.mOriginHeight =
          EditorSdk2Utils.getComputedHeight(state.mEditorSdkProject);
      videoContext.mOriginDuration =
          (long) DoubleTimeUnit.SECONDS.toMillis(
              EditorSdk2Utils.getComputedDuration(state.mEditorSdkProject));
      videoContext.mMeta = VideoEditProjectUtils.resolveProjectName(state);
      // The source page is "preview" followed by "draft" for a draft, or by the pass-through
      // publish source otherwise; an empty draft id counts as no draft.
      videoContext.mFromPage = "preview" + (TextUtils.isEmpty(state.mDraftId)
          ? state.mPassThroughParams.mPublishSource
          : "draft");
      if (state.mRecordMusicInfo != null && !TextUtils
          .isEmpty(state.mRecordMusicInfo.mMeta)) {
        videoContext.mRecordMusicMeta =
            new JSONObject(state.mRecordMusicInfo.mMeta);
      }

      if (state.mEditMusicInfo != null && !TextUtils
          .isEmpty(state.mEditMusicInfo.mMeta)) {
        videoContext.mOnlineMusicMeta =
            new JSONObject(state.mEditMusicInfo.mMeta);
      }

      if (state.mFilter != null) {
        videoContext.mTheme = state.mFilter.mName;
      }

    } catch (Throwable throwable) {
      ErrorReporter.reportError(throwable);
    }
  }

  /** The edit page has no theme of its own: its next button takes the default look. */
  public boolean isCustomStyle() {
    return false;
  }

  @Override
  public void onBind(EditSessionState state, PeldaLiaContext context) {
    super.onBind(state, context);

    // The default look is a rounded rectangle background with the radius above plus a contrast
    // text color. Since this final class's isCustomStyle returns false, it is applied on every
    // bind.
    if (!isCustomStyle()) {
      nextView.setBackground(DrawableFactory
          .createRoundRectFromColorRes(R.color.color_ff6000, buttonCornerRadius));
      nextView.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
    }

    // This listener toggles the button's visibility on progress events, so the button hides while
    // the music picker is open.
    actionDispatcher.register(new MusicEventListener(this));
    nextView.setVisibility(View.VISIBLE);
    nextView.setOnClickListener(v -> onNextClick());
    TouchFeedback.setPressScale(nextView);
  }

  /**
   * Collects, in sticker order, the actions of subtitle text stickers, meaning those whose effect
   * type is not NONE. With no stickers it returns an empty list. These are exactly the stickers
   * that startPublish skips when adding sub assets.
   */
  public final List<TextStickerAction> collectTextStickers(EditSessionState state) {
    final List<TextStickerAction> result = new ArrayList<>();
    if (!CollectionUtils.isEmpty(state.mStickers)) {
      for (Sticker sticker : state.mStickers) {
        if (sticker instanceof TextSticker) {
          final TextSticker textSticker = ((TextSticker) sticker);
          if (textSticker.getEffectType() != CGESubTitleEffect.EffectType.NONE) {
            result.add(textSticker.getAction());
          }
        }
      }
    }
    return result;
  }

  /**
   * Decides the pass-through UGC params from the re-edit state and both music infos, changing the
   * object in place. The incoming value is kept in paramsFromServerObj so that some cases can
   * restore it. A null argument is left alone.
   */
  public void applyUgcParams(PassThroughParams paramsFromServer) {
    if (paramsFromServer == null) {
      return;
    }
    final var editInfo = getEditState();
    final UgcParams paramsFromServerObj = paramsFromServer.mUgcParams;
    // Re-edit case: edit music of type 6 gets fresh params, any other type clears them, and with
    // no edit music they stay as received.
    if (editInfo.mReeditInfo != null) {
      if (editInfo.mEditMusicInfo != null) {
        if (editInfo.mEditMusicInfo.mMusic.mType == 6) {
          paramsFromServer.mUgcParams = UgcParamsFactory.createUgcParams();
        } else {
          paramsFromServer.mUgcParams = null;
        }
      }
      return;
    } else if (editInfo.mRecordMusicInfo == null
        && editInfo.mEditMusicInfo == null) {
      if (!CollectionUtils.isEmpty((Object) editInfo.mVideoPaths)) {
        paramsFromServer.mUgcParams = UgcParamsFactory.createUgcParams();
      } else {
        paramsFromServer.mUgcParams = null;
      }
      return;
    }

    // Both musics present: edit and record both type 6 give fresh params, edit type 6 with record
    // type 10 keeps the received params, and any other pair clears them.
    if (editInfo.mRecordMusicInfo != null && editInfo.mEditMusicInfo != null) {
      final int recordMusicType = editInfo.mRecordMusicInfo.mMusic.mType;
      final int editMusicType = editInfo.mEditMusicInfo.mMusic.mType;
      if (editMusicType == 6 && recordMusicType == 6) {
        paramsFromServer.mUgcParams = UgcParamsFactory.createUgcParams();
        return;
      } else if (editMusicType == 6 && recordMusicType == 10) {
        paramsFromServer.mUgcParams = paramsFromServerObj;
        return;
      } else {
        paramsFromServer.mUgcParams = null;
      }
    } else {
      // Only edit music: if it equals the music in the pass-through music info, the received
      // params stay. Otherwise type 6 gives fresh params and any other type clears them.
      if (editInfo.mEditMusicInfo != null) {
        if (paramsFromServer.mMusicInfo == null
            || !Objects.equals(editInfo.mEditMusicInfo.mMusic,
            paramsFromServer.mMusicInfo.mMusic)) {
          if (editInfo.mEditMusicInfo.mMusic.mType == 6) {
            paramsFromServer.mUgcParams = UgcParamsFactory.createUgcParams();
          } else {
            paramsFromServer.mUgcParams = null;
          }
        }
        return;
      }

      // Only record music remains here: type 10 keeps the received params, type 6 creates fresh
      // ones, and anything else clears them.
      final int recordMusicType = editInfo.mRecordMusicInfo.mMusic.mType;
      if (recordMusicType == 10) {
        paramsFromServer.mUgcParams = paramsFromServerObj;
      } else if (recordMusicType == 6) {
        paramsFromServer.mUgcParams = UgcParamsFactory.createUgcParams();
      } else {
        paramsFromServer.mUgcParams = null;
      }
    }
  }

  /** Picks the upload mode (0, 1 or 2) from the upload config and the project. */
  public int computeUploadType(EditorSdk2.VideoEditorProject editorProject) {
    // Returns 0 when there is no config or its upload mode is not 2. With fragment export, video
    // paths give 2 when the export mode for this project and createExportOptions is 1, and 1
    // otherwise; a single image gives 0 and anything else 1. Without fragment export, a single
    // image gives 0 and anything else 1.
    final AppConfig.RickonConfig config = AppConfigStore.getRickonConfig();
    if (config == null) {
      return 0;
    }

    if (config.mUploadMode != 2) {
      return 0;
    }

    if (config.mUseFragmentExport) {
      if (hasVideoPaths()) {
        boolean shouldFastStart =
            SdkExportUtils.getExportMode(editorProject, createExportOptions()) == 1;
        return shouldFastStart ? 2 : 1;
      } else if (hasSingleImage()) {
        return 0;
      } else {
        return 1;
      }
    } else {
      if (hasSingleImage()) {
        return 0;
      }
      return 1;
    }
  }

  /**
   * True only for a text sticker whose effect type is not NONE; startPublish and
   * collectTextStickers use the same test.
   */
  public final boolean isSubtitleSticker(Sticker sticker) {
    if (sticker instanceof TextSticker) {
      final TextSticker textSticker = ((TextSticker) sticker);
      return textSticker.getEffectType() != CGESubTitleEffect.EffectType.NONE;
    }
    return false;
  }
}
