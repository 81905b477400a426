/*
 * Hosts the video trim screen. The fragment creates the clip presenter from the inflated layout,
 * and once storage permissions are granted it turns the first input path into an editor project
 * and edit session. It then wraps these with a player holder and binds both to the presenter on
 * the main scheduler. Any failure is reported and closes the activity with an error toast, and
 * loadDisposable lets a repeated start or onDestroy stop the chain.
 */
package clip.trim;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.edit.VideoClipIntentParams;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.module.impl.edit.params.VideoParams;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.sheet.ListeningBaseFragment;
import app.common.MediaUtils;
import app.common.PermissionChecker;
import app.clip.trim.ClipEditPresenters;
import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.net.api.JsonUtils;
import app.feed.report.Stopwatch;
import app.feed.model.ProjectMeta;
import app.editor.media.player.PlayerController;
import app.network2.SchedulerPools;
import app.util.CollectionUtils;
import app.util.ThreadPools;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class VideoClipFragment extends ListeningBaseFragment {
  public ClipEditPresenters clipHelper;
  public Disposable loadDisposable;

  /**
   * Disposes the load chain unless none was started or it is already disposed.
   */
  public final void cancelLoading() {
    if (loadDisposable == null || loadDisposable.isDisposed()) {
      return;
    }

    loadDisposable.dispose();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.video_clip_fragment, container, false);
    // The presenter must exist before onActivityCreated binds into it.
    clipHelper = new ClipEditPresenters();
    clipHelper.create(root);
    return root;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Disposes a chain from an earlier call, so only one load runs at a time.
    if (loadDisposable != null) {
      loadDisposable.dispose();
    }

    // All inputs come from the launching intent's clip_params extra, and only the first entry of
    // videoParams.paths is used.
    VideoClipIntentParams params = getActivity().getIntent().getParcelableExtra("clip_params");
    final VideoParams videoParams = params.videoParams;
    final VideoClipResult initialClipResult = params.clipResult;

    loadDisposable = PermissionChecker.requestPermissions((Activity) (BaseActivity) getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
        .map(new Function<Boolean, EditSessionState>() {
          @Override
          public EditSessionState apply(Boolean aBoolean) throws Exception {
            // An exception thrown in either map skips the result consumer and reaches the error
            // handler, which reports it and closes the activity.
            if (!aBoolean) throw new Exception("no storage permissions");
            EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(videoParams.paths[0]);
            project.marginColor = EditorSdk2Utils.createRGBAColor(0f, 0f, 0f, 1f);
            project.paddingColor = EditorSdk2Utils.createRGBAColor(0f, 0f, 0f, 1f);
            // Black margin and padding are set before this check, and a project without track
            // assets aborts the load.
            if (CollectionUtils.isEmpty((Object) project.trackAssets)) throw new Exception("empty track assets");

            EditSessionState editSessionState = new EditSessionState();
            editSessionState.passThroughParams = params.passThroughParams;
            if (editSessionState.passThroughParams == null)
              throw new Exception("mPassThroughParams must not be null");
            editSessionState.editorProject = project;
            editSessionState.draftPath = videoParams.paths[0];
            // A non-empty videoParams.path is parsed as ProjectMeta JSON, and an empty one starts
            // from a fresh ProjectMeta.
            editSessionState.editState = TextUtils.isEmpty(videoParams.path) ? new ProjectMeta() : JsonUtils.GSON.fromJson(videoParams.path, ProjectMeta.class);
            // The computed duration is in seconds, and scaling by 1000 then casting truncates, so
            // 12.3456 s becomes 12345 ms.
            editSessionState.durationMs = (long) (EditorSdk2Utils.getComputedDuration(project) * 1000);
            int duration = (int) editSessionState.durationMs;
            // canvasWidth takes the duration when it lies strictly between 0 and 60000 and is
            // 60000 otherwise: 45000 stays 45000, while 90000 and 0 both give 60000. The clip end
            // time starts at that value.
            editSessionState.canvasWidth = (duration > 0 && duration < 60000) ? duration : 60000;
            editSessionState.clipResult.mClipEndTime = editSessionState.canvasWidth;

            editSessionState.canvasHeight = EditorSdk2Utils.getComputedWidth(project);
            editSessionState.frameRate = EditorSdk2Utils.getComputedHeight(project);
            // bitrate is 400 when canvasWidth is above 30000 and 200 otherwise. It is then cut to
            // half the duration if it exceeds it, so a 150 ms video gives 200, which is more than
            // 150, and ends at 75.
            editSessionState.bitrate = editSessionState.canvasWidth > 30000 ? 400 : 200;

            if (editSessionState.bitrate > editSessionState.durationMs) {
              editSessionState.bitrate = (int) (editSessionState.durationMs / 2);
            }

            // A non-positive duration is rejected only after the derived fields are filled, so
            // such a session never reaches the presenter.
            if (editSessionState.durationMs <= 0) throw new Exception("video too shoot");

            if (initialClipResult != null) {
              editSessionState.clipResult.copyFrom(initialClipResult);
            }

            editSessionState.reedit = params.enabled;
            return editSessionState;
          }
        })
        .map(new Function<EditSessionState, Pair<EditSessionState, EditHolder>>() {
          @Override
          public Pair<EditSessionState, EditHolder> apply(EditSessionState session) {
            EditHolder holder = new EditHolder();
            holder.activity = (BaseActivity) getActivity();
            holder.presenter = VideoClipFragment.this;
            holder.controller = new PlayerController(holder.activity, session.passThroughParams);
            holder.controller.setProject(session.editorProject);
            holder.dispatcher = new Stopwatch();
            return new Pair<>(session, holder);
          }
        })
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .compose(new RxLoadingTransformer<Pair<EditSessionState, EditHolder>>())
        .subscribe(new Consumer<Pair<EditSessionState, EditHolder>>() {
          @Override
          public void accept(Pair<EditSessionState, EditHolder> pair) {
            if (clipHelper != null) {
              clipHelper.bind(pair.first, pair.second);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            ErrorReporter.reportError(throwable);
            finishWithError();
          }
        });
  }

  public void finishWithError() {
    Activity activity = getActivity();
    // Finishes the activity only if it is present and not already finishing, and the toast is
    // shown in either case.
    if (activity != null && !activity.isFinishing()) {
      getActivity().finish();
    }

    ToastUtil.error(R.string.fail_to_play_video);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops a load still in flight, so its consumers do not run against a destroyed fragment.
    cancelLoading();

    if (clipHelper != null && clipHelper.getView() != null) {
      clipHelper.destroy();
    }

    // initEditSession is submitted to the IO executor instead of running on the calling thread.
    ThreadPools.IO_EXECUTOR.submit(new Runnable() {
      public void run() {
        MediaUtils.initEditSession();
      }
    });
  }
}
