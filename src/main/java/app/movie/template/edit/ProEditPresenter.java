/*
 * Handles the advanced edit button. A tap stops the preview and exports the MV to a file, using
 * the model, a FrameTextureLoader over the essay preview and the shared event source. On success,
 * buildVideoEdit builds edit parameters from that file on the async scheduler under a loading
 * transformer. It then starts the video edit activity on the main scheduler. Both error paths put
 * the player back into the preview texture, but only the parameter path checks isReleased first.
 */
package app.movie.template.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.edit.EditModuleBridge;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.briledex.essay.MVEssayPreviewView;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.video.editorsdk2.PreviewTextureView;

import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.feed.model.ProjectMeta;
import app.net.api.JsonUtils;
import app.proxy.ProxyRegistry;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.mv.export2.MvExportManager;
import app.mv.export2.MvInfoBuilder;
import app.lyrics.report.LyricsLogReporter;
import app.mv.texture.FrameTextureLoader;
import app.ui.drawable.DrawableFactory;
import app.network2.SchedulerPools;
import app.util.DensityUtils;
import app.util.TouchFeedback;

import io.reactivex.Observable;

import java.io.File;

/**
 * <p>
 * 高级编辑按钮
 */
public final class ProEditPresenter extends EditPresenterBase {

  public static final int shadowPadding = DensityUtils.dpToPx(3);

  public View editLayout;
  public ImageView proEditImage;
  public TextView proEditFlag;
  public PreviewTextureView previewTexture;
  public MVEssayPreviewView essayPreview;

  @Override
  public void bindViews() {
    super.bindViews();
    editLayout = findView(R.id.pro_edit_layout);
    proEditImage = findView(R.id.pro_edit_view);
    proEditFlag = findView(R.id.pro_edit_flag_view);
    previewTexture = findView(R.id.preview_view);
    essayPreview = findView(R.id.essay_preview_view);
  }

  // 编辑按钮点击回调
  @SuppressLint("CheckResult")
  public void onProEditClick() {
    // 终止预览
    previewTexture.onPause();
    // The preview is detached and the player paused before export. The error paths reattach
    // and resume it.
    previewTexture.setPreviewPlayer(null);
    context().player.pausePlayer();
    // 导出 MV
    MvExportManager.exportVideo(context().activity, model(),
        new FrameTextureLoader(essayPreview), context().eventSource)
        .subscribe(this::buildVideoEdit, e -> {
          // A CancelException from the loading transformer gets no error toast, but the preview is
          // still restored.
          if (!(e instanceof RxLoadingTransformer.CancelException)) {
            ToastUtil.error(R.string.movie_build_err);
          }
          // 恢复预览
          context().player.setupPlayer();
          previewTexture.setPreviewPlayer(context().player.getPlayer());
          previewTexture.onResume();
        });
  }

  @Override
  public void onEnter(MvProjectData model, MvBuildContext context) {
    super.onEnter(model, context);
    proEditImage.setImageDrawable(
        DrawableFactory.createCircleProgressDrawable(R.drawable.ic_edit_pro_shadow, 0, 0, true, false));
    proEditFlag.setBackground(
        DrawableFactory.createRoundRectFromColorRes(R.color.color_177fe2, shadowPadding));
    editLayout.setOnClickListener(v -> onProEditClick());
    TouchFeedback.setPressScale(editLayout);
  }

  @SuppressLint("CheckResult")
  public void buildVideoEdit(File outputFile) {
    // A released presenter skips the parameter build entirely and does not restore the preview.
    if (isReleased()) {
      return;
    }
    Observable.fromCallable(() -> {
      MvProjectData mvProjectData = model();
      VideoParams videoParams = new VideoParams(new String[]{outputFile.getAbsolutePath()});
      // With chosen music, lyrics are cleared on the result of clone() and not on the model's
      // MusicInfo, and keepAudio is false. Without music, keepAudio is true.
      if (mvProjectData.mMusicInfo != null) {
        MusicInfo musicInfo = mvProjectData.mMusicInfo.clone();
        // 高级编辑应用视频 MV 中没有歌词
        musicInfo.mLyrics = null;
        videoParams.music = musicInfo;
        videoParams.keepAudio = false;
      } else {
        videoParams.keepAudio = true;
      }
      ProjectMeta projectMeta = MvInfoBuilder.buildMvInfo(model());
      // The path field is set to the Gson JSON of the ProjectMeta built from the model.
      videoParams.path = JsonUtils.GSON.toJson(projectMeta);
      VideoEditIntentParams videoEditIntentParams = new VideoEditIntentParams(videoParams);
      // The text field carries the draft id.
      videoEditIntentParams.text = mvProjectData.mDraftId;
      //关联上码流
      PassThroughParams passThroughParams = model().mPassThroughParams;
      // Writes the template id into the model's own PassThroughParams object, which is then
      // attached to the intent params.
      passThroughParams.mTemplateId = mvProjectData.mTemplate.mId;
      videoEditIntentParams.passThroughParams = passThroughParams;
      MvInfoBuilder.applyUgcParams(model());
      return videoEditIntentParams;
    }).compose(new RxLoadingTransformer<>())
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(videoEditIntentParams -> {
          // Checked again on the main thread, because the presenter may be released while the
          // parameters are built.
          if (isReleased()) {
            return;
          }
          BaseActivity activity = context().activity;
          Intent intent = ProxyRegistry.get(EditModuleBridge.class)
              .buildVideoEditIntent(videoEditIntentParams);
          // Starts the activity with request code 52 and an MvResultCallback holding this
          // presenter and the activity. The click is reported only after the start.
          activity.startActivityForCallback(intent, 52, new MvResultCallback(this, activity));
          LyricsLogReporter.reportClickProEdit(model());
        }, e -> {
          // Errors are reported and toasted even after release. Only the preview restore needs a
          // live presenter.
          ErrorReporter.reportError(e);
          ToastUtil.error(R.string.movie_build_err);
          if (isReleased()) {
            return;
          }
          // 恢复预览
          context().player.setupPlayer();
          previewTexture.setPreviewPlayer(context().player.getPlayer());
          previewTexture.onResume();
        });
  }

}
