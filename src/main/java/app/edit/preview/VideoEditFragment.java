/*
 * Loads a video editing project and binds the editing presenters to it. onCreate reads the intent
 * params and onCreateView builds the presenter registry. onActivityCreated picks a loader and
 * fills defaults and intent overrides off the main thread. On the main thread it then validates
 * the project, builds the edit context with a new event bus and player controller, and binds the
 * registry. Any failure is reported, shown as a toast and finishes the activity; onDestroyView
 * releases the registry and queues initEditSession on the IO pool.
 */
package app.edit.preview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.VideoEditActivity;
import com.dalrario.kwik.model.MusicInfo;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;
import com.dalrario.kwik.module.impl.edit.params.ImageParams;
import com.dalrario.kwik.module.impl.edit.params.MediaParams;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.publish.passthrough.ReeditInfo;
import com.dalrario.kwik.moveeffect.presenter.model.PeldaLiaInfo;
import com.dalrario.kwik.util.ToastUtil;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.io.File;

import app.common.MediaUtils;
import app.edit.movecrop.PresenterRegistry;
import app.edit.movecrop.project.EditSessionState;
import app.edit.movecrop.state.PeldaLiaContext;
import app.edit.project.VideoEditProjectUtils;
import app.editor.media.player.PlayerController;
import app.feed.report.EventParams2;
import app.filter.FilterManager;
import app.network2.SchedulerPools;
import app.publish.passthrough.PassThroughConverter;
import app.sheet.StatefulBaseFragment;
import app.util.CollectionUtils;
import app.util.ThreadPools;
import app.activity.pagestats.ErrorReporter;
import app.core.main.event.bus.EventBus;
import app.activity.BaseActivity;

public final class VideoEditFragment extends StatefulBaseFragment {
    public VideoEditIntentParams editParams;
    public PresenterRegistry presenterRegistry;
    public PeldaLiaContext editContext;
    public EditSessionState readyState;
    @Override
    public EventParams2 getPanel() {
        // Event params come from a copy of the pass-through builder. from_draft is true when
        // editParams.text, which serves as the draft id, is non-empty.
        EventParams2.ParamsBuilder builder = PassThroughConverter.toEventParams(this.editParams.passThroughParams).copy();
        builder.put("from_draft", Boolean.valueOf(!TextUtils.isEmpty(this.editParams.text)));
        return builder.getParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.video_edit_fragment, container, false);

        // Created with the view so the presenters exist before the asynchronous load binds data to
        // them.
        presenterRegistry = new PresenterRegistry();
        presenterRegistry.create(contentView);

        return contentView;
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void onActivityCreated(Bundle frozenSnapshot) {
        super.onActivityCreated(frozenSnapshot);

        BaseActivity baseActivity = (BaseActivity) getActivity();
        VideoEditIntentParams editParams = this.editParams;

        MediaParams mediaParams = editParams.mediaParams;
        Observable<EditSessionState> projectObservable;

        // VideoParams load with the clip result and ImageParams load from the image. Anything
        // else, including a null mediaParams, loads the project from the file named by
        // editParams.text.
        if (mediaParams instanceof VideoParams) {
            projectObservable = VideoEditProjectUtils.loadVideoProject(
                    baseActivity, (VideoParams) mediaParams, editParams.clipResult);
        } else if (mediaParams instanceof ImageParams) {
            projectObservable = VideoEditProjectUtils.loadImageProject(
                    baseActivity, (ImageParams) mediaParams);
        } else {
            projectObservable = VideoEditProjectUtils.loadProjectFromFile(
                    baseActivity, editParams.text);
        }

        projectObservable
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnNext(e -> {
                    // Missing pass-through and PeldaLia info are filled in so the steps below and
                    // later presenters can dereference them.
                    if (e.mPassThroughParams == null) {
                        e.mPassThroughParams = new PassThroughParams();
                    }
                    if (e.mPeldaLiaInfo == null) {
                        e.mPeldaLiaInfo = new PeldaLiaInfo();
                    }

                    // Intent values win: pass-through params, clip result and reedit info from the
                    // intent replace the loaded ones whenever present.
                    PassThroughParams passThroughParams = this.editParams.passThroughParams;
                    if (passThroughParams != null) {
                        e.mPassThroughParams = passThroughParams;
                    }

                    String draftId = this.editParams.text;
                    // A fresh session takes any music from the pass-through params and sets its
                    // music volume to 0.5; a draft session records the draft id instead.
                    if (TextUtils.isEmpty(draftId)) {
                        MusicInfo musicInfo = e.mPassThroughParams.mMusicInfo;
                        if (musicInfo != null) {
                            e.mEditMusicInfo = musicInfo;
                            e.mVolumeInfo.mMusicVolume = 0.5f;
                        }
                    } else {
                        e.mDraftId = this.editParams.text;
                    }

                    if (TextUtils.isEmpty(e.mStickerDirName)) {
                        // An empty sticker directory name is replaced with the current time in
                        // milliseconds.
                        e.mStickerDirName = String.valueOf(System.currentTimeMillis());
                    }

                    if (e.mFilter == null) {
                        e.mFilter = FilterManager.createDefaultFilter();
                    }

                    VideoClipResult clipResult = this.editParams.clipResult;
                    if (clipResult != null) {
                        e.mClipResult = clipResult;
                    }

                    ReeditInfo reeditInfo = this.editParams.reeditInfo;
                    if (reeditInfo != null) {
                        e.mReeditInfo = reeditInfo;
                        // The reedit photo id is also copied into the video context.
                        e.mVideoContext.mReeditPhotoId = reeditInfo.mPhotoId;
                    }
                })
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribe(readyState -> {
                    // Loading may finish after the activity has started finishing, and binding is
                    // skipped then.
                    if (baseActivity == null || baseActivity.isFinishing()) {
                        return;
                    }

                    EditorSdk2.VideoEditorProject editorProject = readyState.mEditorSdkProject;
                    if (editorProject == null || CollectionUtils.isEmpty(editorProject.trackAssets)) {
                        // Exceptions thrown in this consumer reach the error handler below, as
                        // RxJava routes a failing onNext to onError.
                        throw new Exception("invalid project");
                    }

                    for (EditorSdk2.TrackAsset trackAsset: readyState.mEditorSdkProject.trackAssets) {
                        // Every track asset must still exist on disk, not just be listed in the
                        // project.
                        if (!new File(trackAsset.assetPath).exists()) {
                            throw new Exception("invalid project");
                        }
                    }

                    this.editContext = new PeldaLiaContext();
                    this.editContext.activity = (VideoEditActivity) baseActivity;
                    this.editContext.actionBus = new EventBus<>();
                    // The player controller gets the pass-through params and the project before
                    // the size checks run.
                    this.editContext.pageState = new PlayerController(
                            this.editContext.activity, readyState.mPassThroughParams);
                    this.editContext.pageState.setProject(readyState.mEditorSdkProject);

                    int canvasWidth = EditorSdk2Utils.getComputedWidth(readyState.mEditorSdkProject);
                    // A computed width or height of 0 fails the load with a message naming that
                    // dimension.
                    if (canvasWidth == 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("invalid video width: ");
                        sb.append(canvasWidth);
                        throw new Exception(sb.toString());
                    }

                    int canvasHeight = EditorSdk2Utils.getComputedHeight(readyState.mEditorSdkProject);
                    if (canvasHeight == 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("invalid video height: ");
                        sb.append(canvasHeight);
                        throw new Exception(sb.toString());
                    }

                    // Stored and bound only after every check has passed.
                    this.readyState = readyState;
                    this.presenterRegistry.bind(this.readyState, this.editContext);

                    setState(1);
                }, throwable -> {
                    // Reports the error and shows a toast, then finishes the activity unless it is
                    // already finishing.
                    ErrorReporter.reportError(throwable);
                    ToastUtil.error(R.string.fail_to_preview, new Object[0]);

                    if (baseActivity != null && !baseActivity.isFinishing()) {
                        baseActivity.finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying the edit params under edit_params; a null getArguments()
        // would throw here.
        this.editParams = getArguments().getParcelable("edit_params");
    }

    @Override
    public void onDestroyView() {
        // Released once and then nulled, so a repeated destroy skips it; initEditSession then runs
        // on the IO executor before super is called.
        if (this.presenterRegistry != null) {
            this.presenterRegistry.release();
            this.presenterRegistry = null;
        }
        ThreadPools.IO_EXECUTOR.submit(MediaUtils::initEditSession);
        super.onDestroyView();
    }

    @Override
    public int getWindowFlags() {
        return 1;
    }

    @Override
    public int getUiFlags() {
        return 259;
    }
}
