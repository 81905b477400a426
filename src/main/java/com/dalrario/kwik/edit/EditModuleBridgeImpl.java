/*
 * Builds intents for the video clip and video edit screens and supplies the sticker init module.
 * The observable path opens the source file as an editor project and measures its duration. It
 * then transcodes the file once into the cache, unless a cached copy already exists. Videos over
 * 60 seconds go to the clip screen, and shorter ones go straight to the editor with a full-length
 * clip range.
 */
package com.dalrario.kwik.edit;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.core.math.MathUtils;

import com.dalrario.kwik.edit.clip.VideoClipActivity;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import io.reactivex.Observable;

import app.core.main.edit.ImportFileCallback;
import app.core.bridge.context.AppContext;
import app.activity.pagestats.ErrorReporter;
import app.bridge.StorageDirs;
import app.common.EditorSdkInit;
import app.export.EncodeConfigs;
import app.feed.model.ProjectMeta;
import app.init.InitModule;
import app.net.api.JsonUtils;
import app.player.AsyncTasks;
import app.player.SdkExportUtils;
import lib.media.video.export.transcode.TranscodeConfig;
import lib.app.common.sticker.StickerInitModule;
import app.util.CancelToken;
import app.util.file.FileUtils2;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public final class EditModuleBridgeImpl implements EditModuleBridge {
  // Maximum width and height of the transcoded video
  public static final int TRANS_CODE_SIZE = 1280;

  @Override
  public boolean isAvailable() {
    return true;
  }

  @Override
  public Intent buildVideoEditIntent(String path, PassThroughParams params,
                                     VideoClipResult clipResult) {
    // The file path goes into the path array, and the path field is then overwritten with the JSON
    // of a ProjectMeta marked as an import, so that field carries metadata rather than a location.
    VideoParams videoParams = new VideoParams(new String[]{path});
    ProjectMeta meta = new ProjectMeta();
    meta.mImport = true;
    videoParams.path = JsonUtils.GSON.toJson(meta);
    videoParams.keepAudio = true;

    VideoEditIntentParams editParams = new VideoEditIntentParams(videoParams);
    editParams.clipResult = clipResult;
    editParams.passThroughParams = params;
    return buildVideoEditIntent(editParams);
  }

  @Override
  public Observable<Intent> buildVideoEditIntentObservable(
      Context context, String path, PassThroughParams params, CancelToken cancelHandler) {
    // fromCallable defers all the work, including the blocking transcode, until subscription, and
    // it runs on the subscriber's thread. An exception thrown inside reaches the observer as
    // onError.
    return Observable.fromCallable(() -> {
      String transPath = path;
      EditorSdkInit.initialize();
      EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(transPath);
      project.marginColor = EditorSdk2Utils.createRGBAColor(0, 0, 0, 1);
      project.paddingColor = EditorSdk2Utils.createRGBAColor(0, 0, 0, 1);

      // The SDK reports the duration as seconds in a double, which is converted to whole
      // milliseconds, for example 75.5 s becomes 75500.
      int duration = (int) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));
      int clipStartTime = 0;
      // This is only used when the duration is at most 60000, so it then equals the duration, or 0
      // if the duration is negative.
      int clipEndTime = MathUtils.clamp(duration, 0, 60000);
      // The ${0} placeholder becomes 0 or 1 to give two names, for example hash 123 and 45000 ms
      // give 123-clip-video-0-45000_0.mp4 and 123-clip-video-0-45000_1.mp4.
      String transCodePath = path.hashCode() + "-clip-video-" + clipStartTime + "-" + duration + "_${0}.mp4";
      File tAVFile0 = new File(StorageDirs.getCacheDir2(), transCodePath.replace("${0}", "0"));
      File tAVFile1 = new File(StorageDirs.getCacheDir2(), transCodePath.replace("${0}", "1"));

      // A repeat request for the same path and duration reuses the earlier output instead of
      // exporting again.
      if (!tAVFile0.exists() && !tAVFile1.exists()) {
        boolean success = transcode(project, tAVFile0.getAbsolutePath(), cancelHandler);
        if (success) {
          FileUtils2.copyFile(tAVFile0, tAVFile1);
        }
      }

      // File 0 is preferred, then file 1, and the original path is kept when neither exists, such
      // as after a failed or cancelled transcode.
      if (tAVFile0.exists()) {
        transPath = tAVFile0.getAbsolutePath();
      } else if (tAVFile1.exists()) {
        transPath = tAVFile1.getAbsolutePath();
      }

      // Passing enabled false here makes buildClipIntent leave out the page animation extras.
      if (duration > 60000) {
        VideoParams videoParams = new VideoParams(new String[] {transPath});
        VideoClipIntentParams intentParams = new VideoClipIntentParams(videoParams);
        intentParams.enabled = false;
        intentParams.passThroughParams = params;

        return buildClipIntent(context, intentParams);
      } else {
        VideoClipResult result = new VideoClipResult();
        result.mClipStartTime = clipStartTime;
        result.mClipEndTime = clipEndTime;

        return buildVideoEditIntent(transPath, params, result);
      }
    });
  }

  // Exports the project to transPath and blocks until the export callback has fired.
  private boolean transcode(EditorSdk2.VideoEditorProject project,
                               String transPath, CancelToken cancelHandler) {
    // The export writes to a new timestamp-named cache file, and the callback receives both this
    // file and the requested transPath.
    File transCodeFile = new File(StorageDirs.getCacheDir2(), System.currentTimeMillis() + ".mp4");
    AsyncTasks task = new AsyncTasks(SdkExportUtils.createExportId(), project,
        null, transCodeFile.getAbsolutePath());
    task.setExportConfig(EncodeConfigs.getEncodeConfig());
    // The output size comes from the project and the encode config's width and height, and both
    // sides are capped at TRANS_CODE_SIZE.
    Pair<Integer, Integer> size = EditorSdk2Utils.getExportSize(project,
        EncodeConfigs.getEncodeConfig().mWidth, EncodeConfigs.getEncodeConfig().mHeight);
    TranscodeConfig.Options options = new TranscodeConfig.Options(
        size.first, size.second, TRANS_CODE_SIZE, TRANS_CODE_SIZE,
        EncodeConfigs.getEncodeConfig().mX264Params, "ultrafast");
    task.setTranscodeOptions(options);

    // This latch is the only thing this thread waits on, so if the callback never counts it down,
    // the caller blocks forever.
    CountDownLatch cancel = new CountDownLatch(1);
    task.setCallback(new ImportFileCallback(this, transCodeFile, transPath, cancel));
    AsyncTasks.TaskResult result = task.start(AppContext.get());

    // A null result returns false at once, without waiting.
    if (result == null) {
      return false;
    }

    if (result.started) {
      if (cancelHandler != null) { // 取消后等到callback后再退出
        cancelHandler.setOnCancel(task::cancel);
      }

      try {
        cancel.await();
      } catch (InterruptedException e) {
        ErrorReporter.reportError(e);
        task.cancel();
        Thread.currentThread().interrupt();
        return false;
      }
    }

    // A true result only means the export started and the latch was released; it does not check
    // that transPath was written.
    return result.started;
  }

  @Override
  public Intent buildClipIntent(Context context,
                                VideoClipIntentParams clipIntentParams) {
    Intent intent = new Intent(context, VideoClipActivity.class);
    intent.putExtra("clip_params", clipIntentParams);
    // The four transition animations are added only when the params are enabled.
    if (clipIntentParams.enabled) {
      intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
      intent.putExtra("start_exit_page_animation", R.anim.scale_down);
      intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
      intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
    }
    return intent;
  }

  @Override
  public Intent buildVideoEditIntent(VideoEditIntentParams params) {
    Intent intent = new Intent(AppContext.get(), VideoEditActivity.class);
    intent.putExtra("edit_params", params);
    return intent;
  }

  @Override
  public InitModule createStickerInitModule() {
    return new StickerInitModule();
  }
}
