/*
 * Hosts the video crop page. onCreate copies the media, crop offsets and pass-through params from
 * the "key_intent_params" argument into an EditProjectItem. On each new view a
 * VideoCropPagePresenter is created and the editor project and its duration are built off the main
 * thread. Only then is the presenter bound with this model, the activity and this fragment.
 */
package app.talrolia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.util.rx.RxLoadingTransformer;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.activity.BaseActivity;
import app.activity.pagestats.ErrorReporter;
import app.common.EditorSdkInit;
import app.crop.model.ActivityHolder;
import app.crop.ui.VideoCropPagePresenter;
import app.network2.SchedulerPools;
import pick.model.EditProjectItem;
import app.presenter.BasePresenter;
import app.sheet.ListeningBaseFragment;

import io.reactivex.Observable;

public class VideoCropFragment extends ListeningBaseFragment {
  public BasePresenter<EditProjectItem, ActivityHolder> cropPresenter;
  public EditProjectItem cropModel = new EditProjectItem();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.video_crop_fragment, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must hold "key_intent_params"; there is no fallback.
    MediaCropParams params = getArguments().getParcelable("key_intent_params");
    cropModel.media = params.media;
    cropModel.cropX = params.cropX;
    cropModel.cropY = params.cropY;
    cropModel.passThroughParams = params.passThroughParams;
  }

  @Override
  public void onDestroyView() {
    cropPresenter.release();
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    cropPresenter = new VideoCropPagePresenter();
    cropPresenter.create(view);
    // Initialises the editor SDK and opens the media file on the async scheduler, so the main
    // thread is not blocked; the subscription is dropped on the fragment's DESTROY event.
    Observable.fromCallable(() -> {
      EditorSdkInit.initialize();
      EditorSdk2.VideoEditorProject project = EditorSdk2Utils.createProjectWithFile(cropModel.media.mPath);
      // The computed duration is in seconds and is stored in milliseconds, truncated to a long:
      // 12.5 s becomes 12500.
      cropModel.duration = (long) DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project));
      cropModel.editorProject = project;
      return Boolean.TRUE;
    }).compose(new RxLoadingTransformer<>())
        .compose(bindUntilEvent(FragmentEvent.DESTROY))
        .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
        .observeOn(SchedulerPools.MAIN_SCHEDULER)
        .subscribe(aBoolean -> startCrop(), ErrorReporter::reportError);
  }

  /**
   * Called on the main thread, and only after the project load succeeds. On an error it never
   * runs: the error goes to ErrorReporter and the presenter stays unbound.
   */
  public void startCrop() {
    ActivityHolder element = new ActivityHolder();
    element.activity = (BaseActivity) getActivity();
    element.fragment = this;
    cropPresenter.bind(cropModel, element);
  }
}
