/*
 * Drives the publish button. On click it checks login and network, renders the chosen cover frame
 * to a JPEG and waits for it to be prefetched into the image cache. It then builds export and
 * upload parameters from the draft, submits them to PublishManager and finishes the activity with
 * RESULT_OK. When the draft has no ready file, buildExportRequest builds an encode request whose
 * filters come from the draft's move effect, mosaic and text sticker data. The submitted task id
 * is kept in uploadTaskId so a back press can cancel it, and a PostTaskListener bound to that id
 * shares the published feed to the last chosen platform once the upload ends.
 */
package app.publish.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.MoveEffectPoint;
import com.dalrario.kwik.module.impl.login.LoginModuleBridge;
import com.dalrario.kwik.module.impl.publish.passthrough.UgcParams;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.core.bridge.context.AppContext;
import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.bridge.PublishPrefs;
import app.bridge.StorageDirs;
import app.common.FileNamer;
import app.common.ResourceUtils;
import app.config.test.TestConfig;
import app.data.model.Nothing;
import app.draft.event.DraftIdListEvent;
import app.draft.store.DraftManager;
import app.editor.media.player.SubtitleEffectController;
import app.export.EncodeConfigs;
import app.export.PublishParams;
import app.feature.config.FeatureFlags;
import app.mosaic.MosaicDrawableFactory;
import app.net.api.JsonUtils;
import app.network2.SchedulerPools;
import app.player.CancelChecker;
import app.player.EffectFilter;
import app.player.RegionOverlayFilter;
import app.proxy.ProxyRegistry;
import app.publish.pipeline.PublishCallbackDefaults;
import app.publish.pipeline.PublishManager;
import app.publish.pipeline.PublishTask2;
import app.publish.pipeline.PublishTask;
import app.publish.pipeline.PublishThumbnails;
import app.publish.tracking.PublishTracker;
import app.publish.validate.DraftHelper;
import app.share2.ShareFactory;
import f.j.d.ka.text.TextSticker;
import app.sticker.util.SubTitleEffectUtils;
import app.ui.drawable.DrawableFactory;
import app.upload.media.UploadParams;
import app.upload.media.WifiRetryUploadManager;
import app.util.BitmapUtils;
import app.util.CollectionUtils;
import netinfo.NetworkUtils2;
import app.util.StringUtils2;
import app.util.ThreadPools;
import app.util.click.ClickBinder;
import io.reactivex.Observable;
import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.wysaid.nativePort.CGEMoveEffectWrapper;

public final class PostItemPresenter extends PublishBasePresenter {
    public ViewGroup postLayout;
    public ImageView postIcon;
    public TextView postText;
    /**
     * Id returned by PublishManager.submit in submitPublishTask. It stays 0 until a task has been
     * submitted, so a back press before then cancels id 0.
     */
    public long uploadTaskId;

    @Override
    public void initViews() {
        super.initViews();
        postLayout = findViewById(R.id.post_layout);
        postIcon = findViewById(R.id.post_icon);
        postText = findViewById(R.id.post_text);
    }

    /**
     * Per-task listener that forwards each callback to PublishCallbackDefaults, except release and
     * upload end, which are handled here only for the task id it was created with. source is the
     * share platform id captured at submit time.
     */
    private static class PostTaskListener implements PublishManager.PublishCallback {
        public final long taskId;
        public final int source;

        public PostTaskListener(long taskId, int source) {
            this.taskId = taskId;
            this.source = source;
        }

        @Override
        public void onPrepare(PublishTask task) {
            PublishCallbackDefaults.onPrepare(this, task);
        }

        @Override
        public boolean accept(int state) {
            return PublishCallbackDefaults.acceptsUploadType(this, state);
        }

        @Override
        public void onEncodeStart(PublishTask task) {
            PublishCallbackDefaults.onEncodeStart(this, task);
        }

        @Override
        public void onEncodeSuccess(PublishTask task) {
            PublishCallbackDefaults.onEncodeSuccess(this, task);
        }

        @Override
        public void onEncodeEnd(PublishTask task) {
            PublishCallbackDefaults.onEncodeEnd(this, task);
        }

        @Override
        public void onUploadFinish(PublishTask task) {
            PublishCallbackDefaults.onUploadFinish(this, task);
        }

        @Override
        public void onTaskCreated(PublishTask task) {
            PublishCallbackDefaults.onTaskCreated(this, task);
        }

        @Override
        public void onEncodeFailed(PublishTask task) {
            PublishCallbackDefaults.onEncodeFailed(this, task);
        }

        @Override
        public void onStateChanged(PublishTask task) {
            PublishCallbackDefaults.onStateChanged(this, task);
        }

        @Override
        public void onUploadProgress(PublishTask task) {
            PublishCallbackDefaults.onUploadProgress(this, task);
        }

        @Override
        public void onCancel(PublishTask task) {
            PublishCallbackDefaults.onCancel(this, task);
        }

        @Override
        public void onRetry(PublishTask task) {
            PublishCallbackDefaults.onRetry(this, task);
        }

        @Override
        public void onDelete(PublishTask task) {
            PublishCallbackDefaults.onDelete(this, task);
        }

        @Override
        public void onUpdate(PublishTask task) {
            PublishCallbackDefaults.onUpdate(this, task);
        }

        @Override
        public void onRelease(PublishTask task) {
            // Events for other task ids are ignored, so one listener reacts only to its own task.
            if (task.taskId != taskId) {
                return;
            }
            // Unregisters on release so the listener does not outlive its task.
            PublishManager.getInstance().removeListener(this);
        }

        @Override
        @SuppressLint("CheckResult")
        public void onUploadEnd(PublishTask task) {
            if (task.taskId != taskId) {
                return;
            }
            // Removed before the share work starts, so no further callbacks reach this listener.
            PublishManager.getInstance().removeListener(this);
            // The feed is built from the task on the async scheduler and held back 3000 ms, then
            // the share runs on the main scheduler. Errors from any step go to ErrorReporter.
            Observable.just(task)
                    .map(PublishThumbnails::buildFeed)
                    .delay(3000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                    .observeOn(SchedulerPools.MAIN_SCHEDULER)
                    .subscribe(feed -> {
                        BaseActivity activity = AppContext.getCurrentActivity();
                        // The share needs a live activity. If none is current when the delay ends,
                        // the share is dropped without notice.
                        if (activity == null) {
                            return;
                        }
                        ShareFactory.createShare(activity, feed, 6).shareWithRange(source, 13, null);
                    }, ErrorReporter::reportError);
        }
    }

    @Override
    public void bindData(PublishDraft draft, PublishCallerContext context) {
        super.bindData(draft, context);
        // PostItemPresenter does not override hasCustomTheme and the base returns false, so the
        // default rounded background and contrast-colored icon and text are applied here.
        if (!hasCustomTheme()) {
            postLayout.setBackground(DrawableFactory.createArcDrawableBasic(
                    R.color.color_ff8000, ResourceUtils.getDimenPx(R.dimen.radius_4)));
            postIcon.setImageDrawable(DrawableFactory.createTintedDrawable(
                    R.drawable.ic_universal_post, R.color.color_main_contrast_color));
            postText.setTextColor(ResourceUtils.getColorValue(R.color.color_main_contrast_color));
        }
        postLayout.setVisibility(View.VISIBLE);
        // Each back press asks PublishManager to cancel uploadTaskId and returns false. Before any
        // submit, that id is still 0.
        activity.addBackPressCallback(() -> {
            PublishManager.getInstance().cancelTask(uploadTaskId);
            return false;
        });
        // ProgressEventSubscriber gets this presenter and is registered on the shared observers
        // bus that PublishBasePresenter.bindData took from the caller context.
        lifecycleCallbacks.register(new ProgressEventSubscriber(this));
        // Only binds the click handler; nothing is posted until the user taps.
        checkAndPost();
    }

    public void checkAndPost() {
        ClickBinder.bind(postLayout, view -> {
            PublishTracker.trackPostClick();
            // A logged-out user is sent to login instead, and the tap does nothing more.
            // EditLoginCallback receives this presenter.
            if (!Me.getInstance().isLoggedIn()) {
                ProxyRegistry.get(LoginModuleBridge.class).login(activity, 40,
                        ResourceUtils.getFormattedString(R.string.post_to_login),
                        new EditLoginCallback(this));
                return;
            }
            // Offline taps only show a toast, before any cover work is done.
            if (!NetworkUtils2.isConnected()) {
                ToastUtil.error(R.string.network_failed_tip);
                return;
            }
            exportCoverAndPublish();
        });
    }

    @SuppressLint("CheckResult")
    public void exportCoverAndPublish() {
        // mCoverProgress is treated as a fraction of the frame count: with 0.5 and 30 frames,
        // Math.round gives index 15, whose time is looked up and decoded.
        Observable.just(getModel().mCoverProgress)
                .map(progress -> Math.round(progress * coverGenerator.getFrameCount()))
                .map(index -> {
                    double frameTime = coverGenerator.getFrameTime(index);
                    Bitmap bitmap = coverGenerator.loadBitmap(frameTime, true);
                    // The generator is released as soon as this one frame is loaded, so nothing
                    // later in the chain uses it.
                    coverGenerator.release();
                    return bitmap;
                }).map(bitmap -> {
            // The cover is written as JPEG at quality 85 under the files dir, named by the current
            // millisecond time.
            File coverFile = new File(StorageDirs.getFilesDir(), System.currentTimeMillis() + ".jpeg");
            BitmapUtils.saveBitmap(bitmap, coverFile.getAbsolutePath(), 85);
            return coverFile.getAbsolutePath();
        }).doOnNext(path -> {
            // Block until the cover has been prefetched into the bitmap cache
            CountDownLatch latch = new CountDownLatch(1);
            // Prefetch decodes the saved file into Fresco's bitmap cache on the IO executor while
            // this thread waits on the latch.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path))).build();
            Fresco.getImagePipeline().prefetchToBitmapCache(request, null)
                    .subscribe(new LatchDataSubscriber(this, latch), ThreadPools.IO_EXECUTOR);
            // No timeout. This thread, on the async scheduler, waits until LatchDataSubscriber
            // counts the latch down (prefetch done or failed), and only then is the task submitted.
            latch.await();
        }).map(path -> {
            // Submission runs on the async thread only after the cover is cached. Returning true
            // just carries success to the subscriber.
            submitPublishTask(path);
            return true;
        }).compose(new RxLoadingTransformer<>())
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .subscribe(result -> {
                    // On success the caller gets RESULT_OK with the return extra set to post, and
                    // the page closes.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_RETURN_RESULT, "post"));
                    activity.finish();
                }, error -> {
                    // Any failure in the chain, from frame load to submit, is reported and shown
                    // as a build-error toast, and the activity stays open.
                    ErrorReporter.reportError(error);
                    ToastUtil.error(R.string.movie_build_err);
                });
    }

    public void submitPublishTask(String coverPath) {
        // params is null whenever the draft already has mFilePath, because buildExportRequest
        // skips encoding then.
        PublishParams params = buildExportRequest();
        // With a ready file, that file is uploaded and encodeConfigId is 0. Otherwise the upload
        // path is the encode output path from params, and the config id is the photo-movie
        // config's id for a photo-movie project, else the general encode config's id.
        String path = TextUtils.isEmpty(getModel().mFilePath) ? params.sourceTitle : getModel().mFilePath;
        long encodeConfigId = TextUtils.isEmpty(getModel().mFilePath) ? (getModel().mEditorSdkProject.isKwaiPhotoMovie ?
                EncodeConfigs.getPhotoMovieEncodeConfig().mId : EncodeConfigs.getEncodeConfig().mId) : 0;
        String caption = StringUtils2.emptyIfNull((CharSequence) getModel().mTitle);
        // Each pass-through field falls back to null when the draft has no pass-through params.
        String recordSource = getModel().mPassThroughParams != null ? getModel().mPassThroughParams.mRecordSource : null;
        String templateId = getModel().mPassThroughParams != null ? getModel().mPassThroughParams.mTemplateId : null;
        String posterTemplateId = getModel().mPassThroughParams != null ? getModel().mPassThroughParams.mPosterTemplateId : null;
        UgcParams ugcParams = getModel().mPassThroughParams != null ? getModel().mPassThroughParams.mUgcParams : null;
        UploadParams uploadParams = new UploadParams();
        uploadParams.mCaption = caption;
        uploadParams.mTagName = StringUtils2.emptyIfNull((CharSequence) getModel().mTagName);
        uploadParams.mTagDesc = StringUtils2.emptyIfNull((CharSequence) getModel().mTagDesc);
        if (getModel().mHashTags != null) {
            uploadParams.mTagListJson = JsonUtils.GSON.toJson(getModel().mHashTags);
        }
        uploadParams.mFilePath = path;
        uploadParams.mEncodeConfigId = encodeConfigId;
        uploadParams.mDraftId = getModel().mDraftId;
        uploadParams.mRecordSource = recordSource;
        uploadParams.mTemplateId = templateId;
        uploadParams.mPosterTemplateId = posterTemplateId;
        uploadParams.mCoverFilePath = coverPath;
        uploadParams.mMusic = getModel().mMusic;
        uploadParams.mSaveAlbum = getModel().mIsSaveAlbum;
        uploadParams.mAllowReedit = getModel().mAllowReedit;
        uploadParams.mUgcParams = ugcParams;
        // Encode media type 3 is uploaded as uploader type 1, everything else as 2
        uploadParams.mUploaderType = getModel().mEncodeMediaType == 3 ? 1 : 2;
        if (getModel().mPassThroughParams != null) {
            uploadParams.mMediaType = getModel().mPassThroughParams.mMediaType;
            uploadParams.mPublishSource = getModel().mPassThroughParams.mPublishSource;
        }
        uploadParams.mVideoContext = getModel().mVideoContext;
        uploadParams.mUploadType = getModel().mUploadType;
        // The session id is also null without pass-through params. The returned id is used for
        // back-press cancel and for the listener below.
        uploadTaskId = PublishManager.getInstance().submit(new PublishTask2(getModel().mPassThroughParams != null ? getModel().mPassThroughParams.mSessionId : null, params, uploadParams));
        // A share listener is added only when a non-zero last share platform id is stored, which
        // SharePlatformsPresenter saves when the user picks a platform.
        if (PublishPrefs.getLastSharePlatformId() != 0) {
            PublishManager.getInstance().addListener(new PostTaskListener(uploadTaskId, PublishPrefs.getLastSharePlatformId()));
        }
        if (getModel().mPassThroughParams != null) {
            // Hands the pass-through list of unused resources to PublishManager under this task
            // id.
            PublishManager.getInstance().deleteResources(uploadTaskId, getModel().mPassThroughParams.mUselessResources);
        }
        // The same upload params are also registered with WifiRetryUploadManager under the task
        // id.
        WifiRetryUploadManager.getInstance().addTask(uploadParams, uploadTaskId);
        // A draft being published is marked invalid and its id is broadcast through
        // DraftIdListEvent.
        if (!TextUtils.isEmpty(getModel().mDraftId)) {
            DraftManager.markDraftInvalid(getModel().mDraftId);
            EventBus.getDefault().post(new DraftIdListEvent(getModel().mDraftId));
        }
        // A Nothing event is posted after every submit, whether or not a draft was involved.
        EventBus.getDefault().post(new Nothing());
    }

    /**
     * Returns null when the draft already has a file, meaning no encode is needed. Otherwise it
     * builds an encode request writing to a new file in the files dir.
     */
    public final PublishParams buildExportRequest() {
        if (!TextUtils.isEmpty(getModel().mFilePath)) {
            return null;
        }
        // Media type 3 encodes to .jpg and everything else to .mp4, matching the uploader type
        // choice in submitPublishTask.
        String encodePath = FileNamer.createFilePath(StorageDirs.getFilesDir(), "", getModel().mEncodeMediaType == 3 ? ".jpg" : ".mp4", 100);
        File encodeFile = new File(encodePath);

        // CancelChecker collects up to three filters, added in this order: move effect, mosaic
        // regions, text sticker subtitles. Any filter whose draft data is empty is left out.
        CancelChecker checker = new CancelChecker();
        if (getModel().mMoveEffectInfo != null && !CollectionUtils.isEmpty(getModel().mMoveEffectInfo.mMoveEffectPoints)) {
            // Move effect points are copied field by field into the native point type, and the
            // effect is sized to the project's computed width and height.
            List<CGEMoveEffectWrapper.Point> moveEffectPoints = new ArrayList<>();
            List<MoveEffectPoint> points = getModel().mMoveEffectInfo.mMoveEffectPoints;
            if (points != null && !points.isEmpty()) {
                for (MoveEffectPoint moveEffectPoint : points) {
                    moveEffectPoints.add(new CGEMoveEffectWrapper.Point(moveEffectPoint.mFromX, moveEffectPoint.mFromY, moveEffectPoint.mToX, moveEffectPoint.mToY));
                }
            }
            EffectFilter.Builder options = new EffectFilter.Builder();
            options.moveMesh = TestConfig.isMoveMesh();
            options.width = EditorSdk2Utils.getComputedWidth(getModel().mEditorSdkProject);
            options.height = EditorSdk2Utils.getComputedHeight(getModel().mEditorSdkProject);
            options.points = moveEffectPoints;
            options.frameTime = getModel().mMoveEffectInfo.mMoveFrameTime;
            checker.addFilter(new EffectFilter(options));
        }

        if (!CollectionUtils.isEmpty(getModel().mMosaicActions)) {
            RegionOverlayFilter overlayFilter = new RegionOverlayFilter();
            for (MosaicAction action : getModel().mMosaicActions) {
                // Each mosaic action is mapped against mClipResult, and actions that yield no
                // region are skipped. The overlay filter is still added even if every action is
                // skipped.
                RegionOverlayFilter.RegionEntry region = MosaicDrawableFactory.toClipAction(action, getModel().mClipResult);
                if (region != null) {
                    overlayFilter.addRegion(region);
                }
            }
            checker.addFilter(overlayFilter);
        }

        if (!CollectionUtils.isEmpty(getModel().mTextStickerActions)) {
            // Subtitle rendering uses the computed project width, the subtitle effect directory
            // and the clip result. Each text sticker action is applied in list order.
            SubtitleEffectController controller = new SubtitleEffectController(
                    EditorSdk2Utils.getComputedWidth(getModel().mEditorSdkProject));
            controller.getFilter().setDirectory(StorageDirs.getSubtitleEffectDir().getAbsolutePath());
            controller.setClipResult(getModel().mClipResult);
            for (TextStickerAction action : getModel().mTextStickerActions) {
                SubTitleEffectUtils.applyEffect(controller, new TextSticker(action));
            }
            checker.addFilter(controller.getFilter());
        }

        // The encode path becomes the source title, which submitPublishTask then uses as the
        // upload path. The duration is read from mVideoContext, so that must be set here.
        PublishParams.Builder builder = new PublishParams.Builder();
        builder.withPassThroughParams(getModel().mPassThroughParams);
        builder.withSourceTitle(encodeFile.getAbsolutePath());
        builder.withDurationMs(getModel().mVideoContext.mOriginDuration);
        builder.withDraftId(DraftHelper.getDraftId(getModel()));
        builder.withProject(getModel().mEditorSdkProject);
        builder.withSource(checker);
        builder.withMaxTags(getModel().mEncodeMediaType);
        builder.withFromDraft(FeatureFlags.isFromDraftEnabled());
        builder.withSourceType(DraftHelper.getSourceType(getModel()));
        builder.withPageIndex(getModel().mUploadType);
        return builder.build();
    }
}
