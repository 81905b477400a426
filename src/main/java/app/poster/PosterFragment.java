/*
 * Hosts the poster editing screen. onCreate reads the launch params from the arguments, or uses
 * empty ones if they are missing. onViewCreated copies them into PosterEditParams, with the draft
 * id, pass-through data, music, work dir and a music volume. It builds a context holding the host
 * activity and this fragment, then creates and binds the presenter registry on the inflated view.
 * onDestroyView destroys that presenter and starts MediaUtils.initEditSession on the IO pool. The
 * report panel is built from the pass-through params, with a flag for whether a draft was opened.
 */
package app.poster;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.VolumeInfo;
import com.dalrario.kwik.module.impl.poster.PosterIntentParams;
import com.dalrario.kwik.poster.R;

import app.common.MediaUtils;
import app.activity.BaseActivity;
import app.sheet.ListeningBaseFragment;
import app.poster.edit.PosterPresenterRegistry;
import app.poster.edit.model.PosterEditContext;
import app.poster.edit.params.PosterEditParams;
import app.presenter.BasePresenter;
import app.publish.passthrough.PassThroughConverter;
import app.feed.report.EventParams2;
import app.util.ThreadPools;

public class PosterFragment extends ListeningBaseFragment {
    public PosterIntentParams intentParams;
    public BasePresenter<PosterEditParams, PosterEditContext> presenter;

    @Override
    public int getWindowFlags() {
        return 4;
    }

    @Override
    public int getUiFlags() {
        return 30224;
    }

    @Override
    public EventParams2 getPanel() {
        EventParams2.ParamsBuilder builder = PassThroughConverter.toEventParams(this.intentParams.passThroughParams).copy();
        // The intent text serves as the draft id below, so a non-empty value means the screen
        // opened from a draft.
        builder.put("from_draft", !TextUtils.isEmpty(this.intentParams.text));
        return builder.getParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.poster_fragment, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            this.intentParams = args.getParcelable("key_intent_params");
        }

        // Falls back to empty params, so later reads of intentParams do not hit a null field.
        if (this.intentParams == null) {
            this.intentParams = new PosterIntentParams();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is set in onViewCreated, so this relies on that having run for this view.
        this.presenter.destroy();
        // Runs on the IO pool, off the main thread, after the presenter is torn down.
        ThreadPools.IO_EXECUTOR.submit(() -> {
            MediaUtils.initEditSession();
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PosterEditParams editParams = new PosterEditParams();
        editParams.mDraftId = this.intentParams.text;
        editParams.mPassThroughParams = this.intentParams.passThroughParams;
        editParams.mMusicInfo = editParams.mPassThroughParams.mMusicInfo;
        editParams.workDir = this.intentParams.extraText;
        editParams.mVolumeInfo = new VolumeInfo();
        // Music starts at half volume when a track came with the pass-through data, and at zero
        // otherwise.
        editParams.mVolumeInfo.mMusicVolume = editParams.mMusicInfo != null ? 0.5F : 0.0F;
        PosterEditContext editContext = new PosterEditContext();
        // The host activity must be a BaseActivity, or this cast throws.
        editContext.config = (BaseActivity)this.getActivity();
        editContext.session = this;
        this.presenter = new PosterPresenterRegistry();
        // create must run on the view before bind, so the presenter's views exist when the params
        // arrive.
        this.presenter.create(view);
        this.presenter.bind(editParams, editContext);
    }
}
