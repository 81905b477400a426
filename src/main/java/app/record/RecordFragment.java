/*
 * Hosts the recording screen. onCreate closes the activity when no camera exists and reads the
 * launch parameters, onCreateView builds the presenter group, and onActivityCreated assembles a
 * RecordContext and a draft model and binds them. The draft is loaded from storage when the
 * parameters carry extraInfo, otherwise from the recovery project, and missing pass-through data,
 * music and filter are then filled in. onDestroyView releases the presenter; the remaining
 * overrides supply the title, flags and event parameters.
 */
package app.record;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.module.impl.record.RecordIntentParams;
import com.dalrario.kwik.record.R;
import com.dalrario.kwik.record.RecordActivity;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.pagestats.ErrorReporter;
import app.feed.report.EventParams2;
import app.publish.passthrough.PassThroughConverter;
import app.sheet.ListeningBaseFragment;
import app.filter.FilterManager;
import app.camera.core.CameraSession2;

import app.core.main.event.bus.EventBus;
import app.core.bridge.context.AppContext;
import f.j.d.da.draft.Draft2;
import app.client.core.record.presenter.RecordPresenterGroup;
import app.core.main.record.presenter.context.RecordContext;
import app.core.main.record.helper.PlaybackController;
import app.core.main.record.helper.ProjectStorage;
import app.core.main.record.helper.RecordRecovery;


public class RecordFragment extends ListeningBaseFragment {
    public RecordIntentParams recordParams;
    public RecordPresenterGroup presenter;

    /**
     * True when the package manager reports a camera feature or the Camera API counts at least one
     * camera; either one is enough.
     */
    public final boolean hasCamera() {
        return AppContext.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || Camera.getNumberOfCameras() > 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.record_fragment, container, false);
        // The group is created with the view but receives its model and context only later, in
        // onActivityCreated.
        presenter = new RecordPresenterGroup();
        presenter.create(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // recordParams stays null when onCreate finished the activity for lack of a camera, so
        // binding is skipped in that case.
        if (recordParams == null) {
            return;
        }

        RecordContext context = new RecordContext();
        context.activity = (RecordActivity) getActivity();
        // Each fragment gets its own camera session, player and event bus, handed to the
        // presenters through this context.
        context.media = new CameraSession2(getActivity(), null);
        context.player = new PlaybackController();
        context.eventBus = new EventBus<>();

        Draft2 model = null;
        // 来自于草稿箱的草稿拉起
        if (!TextUtils.isEmpty(recordParams.extraInfo))
            try {
                model = ProjectStorage.loadProject(recordParams.extraInfo);
            } catch (RuntimeException e) {
                ErrorReporter.reportError(e);
                model = new Draft2();
            }
        else
            model = RecordRecovery.loadSavedProject();
        // Both load paths must yield a non-null model. Launch pass-through parameters are used
        // only when the draft has none, and any music they carry moves into the draft and is
        // cleared from them so it is held in one place.
        if (model.mPassThroughParams == null) {
            model.mPassThroughParams = recordParams.passThroughParams;

            if (model.mMusicInfo == null) {
                model.mMusicInfo = model.mPassThroughParams.mMusicInfo;
                model.mPassThroughParams.mMusicInfo = null;
            }
        }

        if (model.mFilter == null)
            model.mFilter = FilterManager.createDefaultFilter();
        // Bind runs last, once the model has pass-through data and a filter.
        presenter.bind(model, context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!hasCamera()) {
            ToastUtil.error(R.string.no_camera);
            getActivity().finish();
            return;
        }
        // Missing arguments and a missing parcelable both end in default RecordIntentParams below.
        recordParams = getArguments() == null ? null : getArguments().getParcelable("record_intent_params");
        if (recordParams == null) {
            recordParams = new RecordIntentParams("uri");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field makes a repeated onDestroyView a no-op.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public String getTitleText() {
        return "ks://record";
    }

    @Override
    public int getWindowFlags() {
        return 4;
    }

    @Override
    public int getUiFlags() {
        return 60;
    }

    @Override
    public EventParams2 getPanel() {
        EventParams2.ParamsBuilder builder = PassThroughConverter.toEventParams(recordParams.passThroughParams).copy();
        // from_draft uses the same non-empty extraInfo test that chose the stored project on load.
        builder.put("from_draft", !TextUtils.isEmpty(recordParams.extraInfo));
        return builder.getParams();
    }
}
