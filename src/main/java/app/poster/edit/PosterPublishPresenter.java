/*
 * Runs the Next button of the poster edit screen and the publish page it opens. The button starts
 * disabled, is enabled by a PosterDeleteTask for the current poster, and is disabled by any
 * PosterExportTask. A click snapshots the poster from the layout, makes a temp directory, reports
 * stats and builds the publish Intent on the async scheduler behind a loading dialog. The
 * resulting Intent is started through the activity's callback API. The returned data decides
 * whether a draft is saved, whether the temp directory is deleted, and whether the activity
 * finishes with RESULT_OK.
 */
package app.poster.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.protobuf.nano.MessageNano;
import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.PublishModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource;
import com.dalrario.kwik.poster.R;
import com.dalrario.kwik.poster.widget.PosterLayout;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.network2.SchedulerPools;
import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.common.ResourceUtils;
import app.common.UgcParamsFactory;
import app.music.MusicUtils;
import app.feed.model.ProjectMeta;
import app.net.api.JsonUtils;
import app.proxy.ProxyRegistry;
import app.publish.intent.PublishIntentHelper;
import app.poster.cache.PosterDraftStorage;
import app.poster.cache.PosterExporter;
import app.poster.cache.PosterFiles;
import f.j.d.W.f.PosterInfo;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterExportTask;
import f.j.d.W.e.PosterStatsReporter;
import app.presenter.BasePresenter;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ThreadPools;
import app.util.TouchFeedback;
import app.util.file.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overview: 海报编辑页下一步按钮的点击和发布界面的拉起
 */
public class PosterPublishPresenter extends BasePresenter<PosterEditParams, PosterEditContext> {
    public static final int buttonRadius = DensityUtils.dpToPx(12F);
    public TextView nextButton;
    public PosterLayout posterLayout;

    public Disposable subscription;

    /**
     * poster and tempFile are set on each click and read later in the publish result callback, so
     * they belong to the most recent click.
     */
    public PosterInfo poster;
    //发布用的临时文件夹
    public File tempFile;


    @Override
    public void onBind() {
        super.onBind();
        nextButton = findView(R.id.next);
        posterLayout = findView(R.id.poster_layout);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBindData(PosterEditParams params, PosterEditContext state) {
        super.onBindData(params, state);

        if (!isBound()) {
            nextButton.setBackground(DrawableFactory.createArcDrawable(
                    R.color.color_ff6000, buttonRadius, true));
            nextButton.setEnabled(false);
            nextButton.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
        }
        // Set on every data bind, outside the first-bind guard, together with the press-scale
        // touch feedback.
        nextButton.setOnClickListener(this::onNextClick);
        TouchFeedback.setPressScale(nextButton);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterExportTask task) {
        nextButton.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PosterDeleteTask task) {
        if (!Objects.equals(task.poster, getCallerContext().poster)) {
            return;
        }
        nextButton.setEnabled(true);
    }

    /**
     * 点击后的存储和跳转
     */
    public void onNextClick(View view) {
        final PosterEditContext state = getCallerContext();
        PosterInfo oldPoster = state.poster;
        // A click does nothing until a poster with layout info is in the context.
        if (oldPoster == null || oldPoster.mPosterLayoutInfo == null) {
            return;
        }
        Music music = getModel().mMusicInfo == null ? null : getModel().mMusicInfo.mMusic;
        // The published poster is the layout's current poster, not the context's, and it is kept
        // in the field for the draft path.
        PosterInfo newPoster = posterLayout.getPoster();
        poster = newPoster;
        tempFile = PosterFiles.getNamedDir(String.valueOf(System.currentTimeMillis()));
        // The music stat argument is null without music, "local" for type 6, and otherwise the
        // music id.
        PosterStatsReporter.reportPosterNext(newPoster,
                music == null ? null : (music.mType == 6 ? "local" : music.mId));

        RxLoadingTransformer.LoadingConfig config = new RxLoadingTransformer.LoadingConfig();
        // Cancelling the dialog disposes the build, so its result is never delivered and no
        // publish page opens.
        config.setCancelListener(dialog -> subscription.dispose());
        subscription = Observable.fromCallable(() -> buildPublishIntent2(newPoster, tempFile))
                .compose(new RxLoadingTransformer<>(config))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(this::onPublishResult, this::onBuildError);
    }

    /**
     * 构建发布页的 Intent
     * @param newDir 临时文件夹
     */
    public Intent buildPublishIntent2(PosterInfo poster, File newDir) {
        Music originMusic = getModel().mMusicInfo == null ? null : getModel().mMusicInfo.mMusic;
        Music newMusic = getModel().mPassThroughParams.mMusicInfo == null ? null : getModel().mPassThroughParams.mMusicInfo.mMusic;
        // mode is 1 when the layout has any GIF node or there is origin music, and 0 otherwise.
        // sourceType then maps 0 to 3 and 1 to 1, so two GIF nodes and no music give sourceType 1.
        int mode = (posterLayout.getGifNodeCount() > 0 || originMusic != null) ? 1 : 0;
        EditorSdk2.VideoEditorProject project = getModel().editorProject;
        List<EditorSdk2.AnimatedSubAsset> animList = PosterExporter.exportAnimatedAssets(posterLayout, poster, newDir);
        // The model's project is changed in place: its animated sub-assets are replaced by exactly
        // those exported into newDir.
        project.animatedSubAssets = new EditorSdk2.AnimatedSubAsset[animList.size()];
        animList.toArray(project.animatedSubAssets);
        // Serialized after the change above, so the bytes carry the new animated assets.
        PublishIntentParams builder = new PublishIntentParams(MessageNano.toByteArray(project));
        builder.sourceType = mode == 0 ? 3 : 1;
        builder.sourceName = getModel().mDraftId;
        builder.music = originMusic;

        ProjectMeta meta = createReportParams(project, poster.mId);
        builder.extraText = JsonUtils.GSON.toJson(meta);
        // This is the model's own object, so the UGC, template and resource changes below also
        // change the model.
        builder.passThroughParams = getModel().mPassThroughParams;
        //the music of origin poster edit page
        if (originMusic != null && originMusic.mType == 6) { //local
            // Local origin music gets fresh UGC params. Otherwise the params are cleared when
            // origin and passthrough music differ, and kept when they are equal, including when
            // both are null.
            builder.passThroughParams.mUgcParams = UgcParamsFactory.createUgcParams();
        } else if (!Objects.equals(originMusic, newMusic)) {
            builder.passThroughParams.mUgcParams = null;
        }

        builder.passThroughParams.mPosterTemplateId = String.valueOf(poster.mId);
        //标记为无用资源
        List<UselessResource> list = new ArrayList<>();
        // After a post, the result callback leaves the temp directory alone; this list is what
        // passes its path on.
        list.add(new UselessResource(newDir.getAbsolutePath()));
        builder.passThroughParams.mUselessResources = list;
        return ProxyRegistry.get(PublishModuleBridge.class).buildPublishIntent(builder);
    }

    /**
     * Fills report metadata. Any exception is reported, and the fields set before it are returned
     * while later ones keep their defaults.
     */
    public ProjectMeta createReportParams(EditorSdk2.VideoEditorProject editorProject, int poster) {
        ProjectMeta projectMeta = new ProjectMeta();
        try {
            projectMeta.mOriginWidth = EditorSdk2Utils.getComputedWidth(editorProject);
            projectMeta.mOriginHeight = EditorSdk2Utils.getComputedHeight(editorProject);
            // Converts seconds to milliseconds, truncated by the cast: 3.5004 s gives 3500.
            projectMeta.mOriginDuration = (long) DoubleTimeUnit.SECONDS.
                    toMillis(EditorSdk2Utils.getComputedDuration(editorProject));
            // With a non-empty draft id the page is "previewdraft"; otherwise it is "preview"
            // followed by the passthrough publish source.
            projectMeta.mFromPage = "preview" + (TextUtils.isEmpty(getModel().mDraftId)?
                    getModel().mPassThroughParams.mPublishSource : "draft");
            projectMeta.mPosterTemplateId = String.valueOf(poster);
            Music music = getModel().mMusicInfo != null ? getModel().mMusicInfo.mMusic : null;
            if (music != null) {
                projectMeta.mOnlineMusicMeta = MusicUtils.toJson(music);
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
        return projectMeta;
    }

    /**
     * 打开发布页并处理其返回结果
     */
    public void onPublishResult(Intent intent) {
        BaseActivity activity = getCallerContext().config;
        activity.startActivityForCallback(intent, 0, (requestCode, resultCode, data) -> {
                    // There are three outcomes: a draft saves and then deletes the temp directory,
                    // a result that is neither draft nor post deletes it, and a post keeps it.
                    boolean draft = PublishIntentHelper.isDraft(data);
                    boolean published = PublishIntentHelper.isPost(data);
                    if (draft) {
                        String desc = PublishIntentHelper.getText(data);
                        // The model takes the clicked poster before the draft is saved from it.
                        getModel().mPoster = poster;
                        // Saving and deleting run in one IO task, in that order, so the draft is
                        // written before the directory is removed.
                        ThreadPools.IO_EXECUTOR.execute(() -> {
                            PosterDraftStorage.saveDraft(getModel(), desc);
                            FileUtils2.delete(tempFile);
                        });
                    } else if (!published) {
                        ThreadPools.IO_EXECUTOR.execute(() -> {
                            FileUtils2.delete(tempFile);
                        });
                    }
                    // On a draft or a post, the result data is forwarded to the caller and this
                    // activity finishes.
                    if (PublishIntentHelper.isDraftOrPost(data)) {
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    }

                }
        );
    }

    /**
     * The error toast shows even when no throwable is given.
     */
    public void onBuildError(Throwable throwable) {
        if (throwable != null) {
            ErrorReporter.reportError(throwable);
        }
        ToastUtil.error(R.string.poster_build_err);
    }

}
