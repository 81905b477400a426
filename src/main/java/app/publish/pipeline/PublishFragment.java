/*
 * Fragment that builds a publish draft off the main thread and hands it to the presenters.
 * onCreate reads the PublishIntentParams argument, and onCreateView inflates the layout and
 * creates the presenter registry. onActivityCreated starts an Rx chain that either assembles a new
 * draft from the intent params or loads a saved one, then builds effect filters and a thumbnail
 * provider, and binds both to the registry on the main scheduler. onDestroyView destroys and nulls
 * the registry, which the subscriber checks before binding. Failures are reported, shown as a
 * toast and finish the activity.
 */
package app.publish.pipeline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.MoveEffectPoint;
import com.dalrario.kwik.module.impl.publish.PublishIntentParams;
import com.dalrario.kwik.module.impl.publish.passthrough.MoveEffectInfo;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.dalrario.kwik.publish.R;
import com.dalrario.kwik.sticker.text.TextStickerAction;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.clipkit.SubTitleEffectFilter;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.network2.SchedulerPools;
import app.bridge.StorageDirs;
import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.sheet.StatefulBaseFragment;
import app.common.MediaUtils;
import app.config.test.TestConfig;
import app.editor.media.player.EditorProjectUtils;
import app.editor.media.player.SubtitleEffectController;
import app.feed.model.ProjectMeta;
import app.net.api.JsonUtils;
import app.publish.passthrough.PassThroughConverter;
import app.mosaic.MosaicDrawableFactory;
import app.core.main.event.bus.EventBus;
import publish.cover.transition.ThumbnailProvider;
import app.client.main.publish.draft.DraftRepository;
import app.publish.presenter.PublishPresenterRegistry;
import publish.location.context.PublishCallerContext;
import publish.draft.PublishDraft;
import app.feed.report.EventParams2;
import f.j.d.ka.text.TextSticker;
import app.sticker.util.SubTitleEffectUtils;
import app.util.CollectionUtils;
import app.util.MediaPatterns;
import app.util.ThreadPools;
import app.util.ViewUtils;
import app.player.CancelChecker;
import app.player.EffectFilter;
import app.player.RegionOverlayFilter;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGEMoveEffectWrapper;

public final class PublishFragment extends StatefulBaseFragment {

    public PublishPresenterRegistry presenterRegistry;

    public PublishIntentParams intentParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View publishView = ViewUtils.inflate(container, R.layout.publish_fragment);
        // The registry exists from here on; the async result in onActivityCreated binds into it.
        presenterRegistry = new PublishPresenterRegistry();
        presenterRegistry.create(publishView);
        return publishView;
    }

    /**
     * Copies the event params derived from the pass-through params and adds from_draft. It is true
     * when sourceName is non-empty, the same field the load path uses as a draft id.
     */
    @Override
    public EventParams2 getPanel() {
        EventParams2.ParamsBuilder builder =
                PassThroughConverter.toEventParams(intentParams.passThroughParams).copy();

        builder.put("from_draft", !TextUtils.isEmpty(intentParams.sourceName));
        return builder.getParams();
    }

    /**
     * The returned Disposable is dropped because bindUntilEvent ends the chain at DESTROY_VIEW.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The callable and the map step run on the async scheduler, and the subscriber callbacks
        // run on the main scheduler. The callable takes one of two paths: serialized data or a
        // file path builds a new draft, and otherwise sourceName must name a saved draft.
        Observable.fromCallable(
                () -> {
                    // Serialized project bytes take precedence over filePath. createEditorProject
                    // returns null after reporting a failure.
                    if (intentParams.data != null || !TextUtils.isEmpty(intentParams.filePath)) {
                        PublishDraft draft = new PublishDraft();
                        draft.mEditorSdkProject =
                                intentParams.data != null
                                        ? EditorSdk2.VideoEditorProject.parseFrom(intentParams.data)
                                        : createEditorProject(intentParams.filePath);
                        draft.mFilePath = intentParams.filePath;
                        draft.mDraftId = intentParams.sourceName;
                        // With durationMillis 3000 and a computed duration of 12 seconds, the
                        // cover progress below is 3 / 12 = 0.25. Because this is floating point
                        // division, a zero duration gives infinity or NaN instead of throwing.
                        final double totalDurationInSecond =
                                EditorSdk2Utils.getComputedDuration(draft.mEditorSdkProject);
                        // cover time as a fraction of the project duration
                        draft.mCoverProgress = (float)
                                (DoubleTimeUnit.MILLISECONDS.toSeconds(intentParams.durationMillis)
                                        / totalDurationInSecond);

                        draft.mEncodeMediaType = intentParams.sourceType;
                        draft.mUploadType = intentParams.flags;
                        draft.mClipResult = intentParams.clipResult;
                        draft.mReeditInfo = intentParams.reeditInfo;

                        ProjectMeta meta;
                        // An empty extraText gives a default ProjectMeta; otherwise extraText is
                        // parsed as ProjectMeta JSON.
                        if (TextUtils.isEmpty(intentParams.extraText)) {
                            meta = new ProjectMeta();
                        } else {
                            meta =
                                    JsonUtils.GSON.fromJson(
                                            intentParams.extraText, ProjectMeta.class);
                        }
                        draft.mVideoContext = meta;

                        draft.mMusic = intentParams.music;
                        draft.mPassThroughParams = intentParams.passThroughParams;

                        // title and description carry JSON for the mosaic and text sticker action
                        // lists. The type tokens keep the list element types for Gson.
                        draft.mMosaicActions =
                                JsonUtils.GSON.fromJson(
                                        intentParams.title, new MosaicActionListToken(this).getType());
                        draft.mTextStickerActions =
                                JsonUtils.GSON.fromJson(
                                        intentParams.description,
                                        new TextStickerActionListToken(this).getType());

                        draft.mMoveEffectInfo = intentParams.moveEffectInfo;

                        // The hashtag from the pass-through params sets the draft tag only when it
                        // is present.
                        if (intentParams.passThroughParams != null && !TextUtils.isEmpty(intentParams.passThroughParams.mHashTag)) {
                            draft.mTagName = intentParams.passThroughParams.mHashTag;
                        }

                        return draft;
                    }

                    // Without data, a file path or a source name there is nothing to build, so the
                    // chain fails into the error handler.
                    if (TextUtils.isEmpty(intentParams.sourceName)) {
                        throw new RuntimeException("don't support this intent params");
                    }

                    PublishDraft draft = DraftRepository.load(intentParams.sourceName);

                    // if coverProgress is not zero, cover progress had changed
                    if (!draft.mCoverProgressChanged) {
                        draft.mCoverProgressChanged = draft.mCoverProgress != 0;
                    }

                    EditorSdk2.VideoEditorProject project = draft.mEditorSdkProject;
                    // Every track asset and animated sub-asset file must still exist on disk. One
                    // missing file fails the whole load with "invalid draft project".
                    if (!CollectionUtils.isEmpty((Object) project.trackAssets)) {
                        for (EditorSdk2.TrackAsset asset : project.trackAssets) {
                            File file = new File(asset.assetPath);
                            if (!file.exists()) {
                                throw new IllegalArgumentException("invalid draft project");
                            }
                        }
                    }

                    if (!CollectionUtils.isEmpty((Object) project.animatedSubAssets)) {
                        for (EditorSdk2.AnimatedSubAsset animatedAsset : project.animatedSubAssets) {
                            File file = new File(animatedAsset.assetPath);
                            if (!file.exists()) {
                                throw new IllegalArgumentException("invalid draft project");
                            }
                        }
                    }

                    // The loaded draft's pass-through params replace the intent's, so getPanel
                    // reports the draft's values from then on.
                    intentParams.passThroughParams = draft.mPassThroughParams;
                    return draft;
                })
                .map(
                        draft -> {
                            EditorSdk2.VideoEditorProject project = draft.mEditorSdkProject;
                            CancelChecker checker = new CancelChecker();

                            MoveEffectInfo moveEffectInfo = draft.mMoveEffectInfo;
                            if (moveEffectInfo != null && !CollectionUtils.isEmpty(moveEffectInfo.mMoveEffectPoints)) {
                                // Each stored move point becomes a from/to point pair for the mesh
                                // effect, which is sized to the project's computed width and
                                // height.
                                List<CGEMoveEffectWrapper.Point> points = new ArrayList<>();
                                List<MoveEffectPoint> effectPoints = draft.mMoveEffectInfo.mMoveEffectPoints;
                                if (effectPoints != null && !effectPoints.isEmpty()) {
                                    for (MoveEffectPoint effectPoint : effectPoints) {
                                        points.add(new CGEMoveEffectWrapper.Point(effectPoint.mFromX, effectPoint.mFromY, effectPoint.mToX, effectPoint.mToY));
                                    }
                                }

                                EffectFilter.Builder config = new EffectFilter.Builder();
                                config.moveMesh = TestConfig.isMoveMesh();
                                config.width = EditorSdk2Utils.getComputedWidth(draft.mEditorSdkProject);
                                config.height = EditorSdk2Utils.getComputedHeight(draft.mEditorSdkProject);
                                config.points = points;
                                config.frameTime = draft.mMoveEffectInfo.mMoveFrameTime;

                                checker.addFilter(new EffectFilter(config));
                            }

                            if (!CollectionUtils.isEmpty(draft.mMosaicActions)) {
                                RegionOverlayFilter overlayFilter = new RegionOverlayFilter();
                                for (MosaicAction action : draft.mMosaicActions) {
                                    RegionOverlayFilter.RegionEntry entry =
                                            MosaicDrawableFactory.toClipAction(action, draft.mClipResult);
                                    // Actions that MosaicDrawableFactory.toClipAction maps to null
                                    // are skipped, so the overlay may be added with fewer regions
                                    // than actions.
                                    if (entry != null) {
                                        overlayFilter.addRegion(entry);
                                    }
                                }

                                checker.addFilter(overlayFilter);
                            }
                            if (!CollectionUtils.isEmpty(draft.mTextStickerActions)) {
                                SubtitleEffectController controller =
                                        new SubtitleEffectController(EditorSdk2Utils.getComputedWidth(project));
                                controller.setClipResult(draft.mClipResult);
                                for (TextStickerAction action : draft.mTextStickerActions) {
                                    SubTitleEffectUtils.applyEffect(controller, new TextSticker(action));
                                }

                                // Effects are applied through the controller, after which the
                                // controller is disabled. Only its filter, pointed at the subtitle
                                // effect directory, joins the checker.
                                controller.setEnabled(false);
                                SubTitleEffectFilter filter = controller.getFilter();
                                filter.setDirectory(StorageDirs.getSubtitleEffectDir().getAbsolutePath());
                                checker.addFilter(filter);
                            }
                            ThumbnailProvider provider = new ThumbnailProvider();
                            provider.setProject(project, checker);

                            PublishCallerContext callerContext = new PublishCallerContext();
                            // The host activity must be a BaseActivity, or this cast throws and
                            // the chain ends in the error handler.
                            callerContext.activity = (BaseActivity) getActivity();
                            callerContext.params = provider;
                            callerContext.observers = new EventBus<>();

                            return new Pair<>(draft, callerContext);
                        })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(
                        input -> {
                            final Activity activity = getActivity();
                            // The view may have been torn down, with the registry nulled in onDestroyView,
                            // or the activity finishing before the result arrived.
                            if (presenterRegistry == null || activity == null || activity.isFinishing()) {
                                return;
                            }

                            // Binds the draft and caller context into the presenters, then selects
                            // page 1.
                            presenterRegistry.bind(input.first, input.second);
                            onPageSelected(1);
                        },
                        throwable -> {
                            // Any exception from the callable or the map step, including the
                            // invalid-draft and unsupported-params ones, is reported, shown as a
                            // toast and ends the activity.
                            ErrorReporter.reportError(throwable);
                            ToastUtil.error(R.string.movie_build_err);
                            getActivity().finish();
                        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callable in onActivityCreated and getPanel read intentParams, so it must be set before they run.
        intentParams = getArguments().getParcelable("publish_intent_params");
    }

    /**
     * Video files become a project directly; anything else becomes a one-file photo movie project.
     * Returns null after reporting any failure.
     */
    public final EditorSdk2.VideoEditorProject createEditorProject(String filePath) {
        boolean isVideoPattern = MediaPatterns.getVideoPattern().matcher(filePath).find();
        try {
            if (isVideoPattern) {
                return EditorSdk2Utils.createProjectWithFile(intentParams.filePath);
            } else {
                return EditorSdk2Utils.loadProject(
                        EditorProjectUtils.createPhotoMovieProject(
                                new String[]{intentParams.filePath}, 10));
            }
        } catch (Throwable e) {
            // Any Throwable is reported and swallowed, so the caller receives null instead of an
            // exception.
            ErrorReporter.reportError(e);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Because the field is nulled afterwards, destroy runs at most once even if onDestroyView
        // is called again.
        if (presenterRegistry != null) {
            presenterRegistry.destroy();
            presenterRegistry = null;
        }

        // MediaUtils.initEditSession is handed to the IO executor after teardown so it does not
        // run on the calling thread.
        ThreadPools.IO_EXECUTOR.submit(MediaUtils::initEditSession);
    }

    @Override
    public int getPageCategory() {
        return 1;
    }

    @Override
    public int getPageId() {
        return 43;
    }
}
