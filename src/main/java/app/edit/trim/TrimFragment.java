/*
 * Shows a bottom sheet for trimming the first clip of a project. The builder hands over the
 * project, player, listener and any earlier trim result. When the content view is ready, a session
 * state is built from the first track asset and bound, together with a holder carrying the
 * activity, this fragment and the player, to a group of presenters that handle the buttons, the
 * duration text and the trimmer. Those presenters are destroyed along with the view.
 */
package app.edit.trim;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.feed.model.ProjectMeta;
import app.common.main.base.activity.SingleFragmentActivity;
import app.edit.holder.EditHolder;
import app.edit.session.EditSessionState;
import app.feed.report.Stopwatch;
import app.editor.media.player.PlayerController;
import app.edit.trim.ui.TrimPresenterGroup;
import app.sheet.BottomSheetFragment;

public final class TrimFragment extends BottomSheetFragment {
    private TrimPresenterGroup presenters;
    private VideoClipResult clipResult;
    private EditorSdk2.VideoEditorProject project;
    private PlayerController player;
    private OnTrimListener listener;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.video_edit_trim_fragment, container, false);
    }

    @Override
    public View getSheetView() {
        if (getActivity() == null) {
            return null;
        }
        return getActivity().findViewById(R.id.edit_clip_bottom_bar_layout);
    }

    @Override
    public boolean shouldRestore() {
        return false;
    }

    @Override
    public void onContentReady(View contentView) {
        super.onContentReady(contentView);

        // Requires build() to have set project, since it is dereferenced below; the presenters are
        // created on the view before any of them is bound.
        presenters = new TrimPresenterGroup(listener);
        presenters.create(contentView);

        EditSessionState sessionState = new EditSessionState();
        sessionState.editorProject = project;
        // The first track asset's file path is used as the draft path, and its duration in seconds
        // is converted to milliseconds just below.
        sessionState.draftPath = sessionState
                .editorProject.trackAssets[0].probedAssetFile.path;
        sessionState.editState = new ProjectMeta();
        sessionState.durationMs = (long) DoubleTimeUnit.SECONDS
                .toMillis(project.trackAssets[0].probedAssetFile.duration);
        int duration = (int) sessionState.durationMs;
        // Clips are limited to one minute
        sessionState.canvasWidth = duration > 0 && duration < 60 * 1000 ? duration : 60 * 1000;
        // The clip end starts at the clamped length: a 45000 ms source keeps 45000, while 90000
        // ms, or a zero duration, gives 60000.
        sessionState.clipResult.mClipEndTime = sessionState.canvasWidth;
        sessionState.canvasHeight = EditorSdk2Utils.getComputedWidth(project);
        sessionState.frameRate = EditorSdk2Utils.getComputedHeight(project);
        // This is 400 when the clamped length exceeds 30 s, else 200, then half the duration if
        // that value exceeds the duration; e.g. a 150 ms source gives 200, cut to 75.
        sessionState.bitrate = sessionState.canvasWidth > 30000 ? 400 : 200;
        if (sessionState.bitrate > sessionState.durationMs) {
            sessionState.bitrate = (int) (sessionState.durationMs / 2);
        }
        // Copied after the defaults above, so an earlier trim result overrides them.
        if (clipResult != null) {
            sessionState.clipResult.copyFrom(clipResult);
        }

        EditHolder holder = new EditHolder();
        holder.activity = (SingleFragmentActivity) requireActivity();
        holder.presenter = this;
        holder.controller = player;
        holder.dispatcher = new Stopwatch();
        presenters.bind(sessionState, holder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // presenters stays null when the view is destroyed before onContentReady has run.
        if (presenters != null) {
            presenters.destroy();
        }
    }

    public static class TrimFragmentBuilder {

        public EditorSdk2.VideoEditorProject project;
        public PlayerController player;
        public OnTrimListener listener;
        public VideoClipResult clipResult;

        public TrimFragmentBuilder withProject(EditorSdk2.VideoEditorProject project) {
            this.project = project;
            return this;
        }

        public TrimFragmentBuilder withPlayer(PlayerController player) {
            this.player = player;
            return this;
        }

        public TrimFragmentBuilder withListener(OnTrimListener listener) {
            this.listener = listener;
            return this;
        }

        public TrimFragmentBuilder withClipResult(VideoClipResult clipResult) {
            this.clipResult = clipResult;
            return this;
        }

        /**
         * Copies the builder's fields straight into the new fragment; any left unset stay null.
         */
        public TrimFragment build() {
            TrimFragment fragment = new TrimFragment();
            fragment.clipResult = clipResult;
            fragment.project = project;
            fragment.player = player;
            fragment.listener = listener;
            return fragment;
        }
    }

    /**
     * Receives the confirmed clip result from the confirm button presenter.
     */
    public interface OnTrimListener {
        void onTrimmed(VideoClipResult clipResult);
    }
}
