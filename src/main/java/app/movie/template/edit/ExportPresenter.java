/*
 * Runs the export and publish flow from the export button. export detaches and releases the
 * preview player, renders the video through MvExportManager with a frame loader over the essay
 * overlay, and passes the result file to publish. On failure it restores playback. publish builds
 * publish parameters off the main thread, then opens the publish screen under request code 35 with
 * a PublishResultCallback.
 */
package app.movie.template.edit;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.briledex.R;
import com.dalrario.kwik.briledex.essay.MVEssayPreviewView;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.video.editorsdk2.PreviewTextureView;

import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.bridge.AppConfigStore;
import app.feed.model.ProjectMeta;
import app.feed.response.AppConfig;
import app.lyrics.report.LyricsLogReporter;
import app.mv.export2.MvExportManager;
import app.mv.export2.MvInfoBuilder;
import app.mv.texture.FrameTextureLoader;
import app.briledex.build.context.MvBuildContext;
import app.briledex.build.model.MvProjectData;
import app.net.api.JsonUtils;
import app.network2.SchedulerPools;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.TouchFeedback;

import io.reactivex.Observable;

import java.io.File;

public final class ExportPresenter extends EditPresenterBase {
    /**
     * 12dp converted to pixels once, when the class loads.
     */
    public static final int cornerRadius = DensityUtils.dpToPx(12.0F);

    public TextView exportView;
    public PreviewTextureView previewTextureView;
    public MVEssayPreviewView essayPreviewView;

    @Override
    public void onCreate() {
        super.onCreate();

        this.exportView = findViewById(R.id.export_view);
        this.previewTextureView = findViewById(R.id.preview_view);
        this.essayPreviewView = findViewById(R.id.essay_preview_view);
    }

    @SuppressLint("CheckResult")
    public void export() {
        // The texture view is paused and detached before the player is released, so it no longer
        // refers to that player during export.
        this.previewTextureView.onPause();
        this.previewTextureView.setPreviewPlayer(null);
        this.getCallerContext().player.releasePlayer();

        // The essay overlay is passed through a FrameTextureLoader so the rendered video includes
        // the essay text.
        MvExportManager
                .exportVideo(
                        this.getCallerContext().activity,
                        this.getModel(),
                        new FrameTextureLoader(this.essayPreviewView),
                        this.getCallerContext().eventSource
                ).subscribe(
                file -> this.publish(file),
                e -> {
                    // Failure reverses the steps taken before export: play, reattach the player to
                    // the texture view, and resume it.
                    this.getCallerContext().player.play();
                    this.previewTextureView.setPreviewPlayer(this.getCallerContext().player.getPlayer());
                    this.previewTextureView.onResume();
                    // MvExportManager has reported the error; a user cancel has had its own toast.
                    if (!(e instanceof RxLoadingTransformer.CancelException)) {
                        ToastUtil.error(R.string.movie_build_err);
                    }
                }
        );
    }

    /**
     * An upload mode of 2 in the config gives flag 1; a missing config or any other mode gives 0.
     */
    public int getUploadMode() {
        AppConfig.RickonConfig config = AppConfigStore.getRickonConfig();
        if (config != null && config.mUploadMode == 2) {
            return 1;
        }
        return 0;
    }

    @SuppressLint("CheckResult")
    public void publish(File file) {
        if (this.isDestroyed()) {
            return;
        }

        // The model is read on the async scheduler, and the loading transformer wraps the work.
        Observable
                .fromCallable(() -> {
                    MvProjectData data = this.getModel();
                    PublishIntentParams params = new PublishIntentParams(file);
                    params.sourceType = 1;
                    params.sourceName = data.mDraftId;
                    MusicInfo musicInfo = data.mMusicInfo;
                    // A project without music info publishes with no music.
                    params.music = musicInfo != null ? musicInfo.mMusic : null;
                    ProjectMeta meta = MvInfoBuilder.buildMvInfo(this.getModel());
                    // The project meta built from the model travels as JSON in extraText.
                    params.extraText = JsonUtils.GSON.toJson(meta);
                    params.durationMillis = data.mTemplate.mCoverTime;
                    params.flags = getUploadMode();
                    PassThroughParams passThroughParams = this.getModel().mPassThroughParams;
                    // The model's own PassThroughParams object gets the template id and is handed
                    // to the publish params, so the model keeps the id too.
                    passThroughParams.mTemplateId = data.mTemplate.mId;
                    params.passThroughParams = passThroughParams;
                    MvInfoBuilder.applyUgcParams(this.getModel());
                    return params;
                })
                .compose(new RxLoadingTransformer<>())
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(
                        params -> {
                            // The parameters can arrive after the presenter is destroyed, and then
                            // no activity is started.
                            if (this.isDestroyed()) {
                                return;
                            }

                            BaseActivity activity = this.getCallerContext().activity;
                            // Request code 35 ties the publish screen's result to
                            // PublishResultCallback, which can finish this activity.
                            activity.startActivityForCallback(
                                    ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(params),
                                    35,
                                    new PublishResultCallback(ExportPresenter.this, activity)
                            );

                            LyricsLogReporter.reportClickNext(this.getModel());
                        },
                        e -> {
                            // Errors while building parameters are reported and shown as the same
                            // build error toast used by export.
                            ErrorReporter.reportError(e);
                            ToastUtil.error(R.string.movie_build_err);
                        }
                );
    }

    @Override
    public void onBind(MvProjectData model, MvBuildContext context) {
        super.onBind(model, context);

        // Lets a BuildStepCancelled event show the button again later.
        context.eventSource.register(new ExportViewShowHandler(this));

        this.exportView.setBackground(DrawableFactory.createRoundRectFromColorRes(R.color.color_ff6000, cornerRadius));
        // INVISIBLE keeps the button's layout space while it is hidden.
        this.exportView.setVisibility(hasPreviewFiles() ? View.VISIBLE : View.INVISIBLE);
        this.exportView.setOnClickListener(v -> this.export());
        TouchFeedback.setPressScale(this.exportView);
    }
}
