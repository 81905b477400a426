/*
 * Runs a bottom-sheet fragment for editing mosaic regions on a video. A Builder fills its public
 * fields, createContentView inflates the panel and builds a TimelineAssembler once, and
 * onAfterRestore packs the fields into a MosaicState and a MosaicBundle and binds them to that
 * assembler. The bundle carries a new EventBus that the timeline presenters share for selection,
 * add/remove and refresh events, along with the listener, the preview player and this fragment.
 * onDestroyView releases the assembler and clears it, so a later view creation builds a new one.
 */
package app.mosaic.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.module.impl.edit.VideoClipResult;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.core.main.event.bus.EventBus;
import app.activity.BaseActivity;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;
import f.j.d.k.b.e.layout.MosaicPanelLayout;

import app.editor.media.player.PlayerController;
import app.mosaic.edit.timeline.TimelineAssembler;
import app.sheet.BottomSheetFragment;
import app.util.CollectionUtils;

import java.util.List;

public final class MosaicEditFragment extends BottomSheetFragment {
    /**
     * These are the starting actions: onAfterRestore keeps the originals as undoActions and edits
     * clones of them; null is treated as empty.
     */
    public List<MosaicAction> mosaicActions;
    public String[] mosaicTags;
    public MosaicListener listener;
    public EditorSdk2.VideoEditorProject editorProject;
    public VideoClipResult clipResult;
    public PlayerController previewPlayer;
    public boolean edited;
    public boolean simpleMode;
    public TimelineAssembler timeline;

    @Override
    public boolean shouldRestore() {
        return false;
    }

    @Override
    public View getSheetView() {
        // There is no sheet before the view exists or after it is destroyed, so null is returned
        // then.
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(R.id.bottom_layout);
    }

    @Override
    public int getEnterOffset() {
        int fullHeight = MosaicPanelLayout.getFullPanelHeight();
        // The panel height depends on the action count and simpleMode, and null counts as zero;
        // the offset is how much shorter that panel is than the full height.
        int count = mosaicActions == null ? 0 : mosaicActions.size();
        return fullHeight - MosaicPanelLayout.computePanelHeight(count, simpleMode);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.video_edit_mosaic_fragment, container, false);
        // The guard keeps one assembler per view lifetime, and onDestroyView clears it so a
        // recreated view gets a new one.
        if (timeline == null) {
            timeline = new TimelineAssembler(simpleMode);
            timeline.create(view);
        }
        return view;
    }

    public interface MosaicListener {
        void onCancel(List<MosaicAction> actions);

        void onConfirm(List<MosaicAction> actions);

        void onChange(List<MosaicAction> actions);
    }

    public static final class Builder {
        public final MosaicEditFragment fragment;

        /**
         * The preview player is the only required input; each setter writes straight into the
         * fragment.
         */
        public Builder(PlayerController previewPlayer) {
            fragment = new MosaicEditFragment();
            fragment.previewPlayer = previewPlayer;
        }

        public Builder mosaicActions(List<MosaicAction> actions) {
            fragment.mosaicActions = actions;
            return this;
        }

        public Builder simpleMode(boolean simple) {
            fragment.simpleMode = simple;
            return this;
        }

        public Builder mosaicTags(String[] tags) {
            fragment.mosaicTags = tags;
            return this;
        }

        public Builder edited(boolean edited) {
            fragment.edited = edited;
            return this;
        }

        public Builder listener(MosaicListener listener) {
            fragment.listener = listener;
            return this;
        }

        public Builder clipResult(VideoClipResult result) {
            fragment.clipResult = result;
            return this;
        }

        public Builder editorProject(EditorSdk2.VideoEditorProject editorProject) {
            fragment.editorProject = editorProject;
            return this;
        }

        /**
         * This returns the same instance on every call, so one Builder yields one fragment.
         */
        public MosaicEditFragment build() {
            return fragment;
        }
    }

    @Override
    public void onAfterRestore() {
        MosaicBundle bundle = new MosaicBundle();
        bundle.header = (BaseActivity) getActivity();
        bundle.stickerList = new EventBus<>();
        bundle.editor = listener;
        bundle.timeline = this;
        bundle.cacheSource = previewPlayer;

        MosaicState state = new MosaicState();
        // Originals go to undoActions and clones go to mosaicActions, so edits to the working list
        // act on separate objects.
        if (!CollectionUtils.isEmpty(mosaicActions)) {
            state.undoActions.addAll(mosaicActions);
            for (MosaicAction action : mosaicActions) {
                state.mosaicActions.add(action.clone());
            }
        }
        state.enabled = simpleMode;
        state.paths = mosaicTags;
        state.hasVideo = edited;
        state.clipResult = clipResult;
        state.project = editorProject;

        timeline.bind(state, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timeline != null) {
            timeline.release();
            timeline = null;
        }
    }
}
