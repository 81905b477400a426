/*
 * Builds and hosts the crop bottom sheet. Builder.build copies the crop rectangle, clip times,
 * target sizes and density from an edit session into a ClipRange model, and puts the player and
 * crop callback into a TrackBundle. createContentView inflates the layout and creates the
 * CropPresenters tree. onAfterRestore adds the host activity and this fragment to the bundle and
 * binds the tree, and onDestroyView destroys it. Binding needs the presenter, so createContentView
 * must run before onAfterRestore.
 */
package video.edit.crop;

import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.edit.R;
import com.dalrario.util.DoubleTimeUnit;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.presenter.BasePresenter;
import app.edit.movecrop.project.EditSessionState;
import app.edit.timeline.bundle.TrackBundle;
import app.edit.timeline.range.ClipRange;
import app.editor.media.player.PlayerController;
import app.sheet.BottomSheetFragment;
import app.activity.BaseActivity;
import video.edit.crop.ui.CropPresenters;

public class CropFragment extends BottomSheetFragment {

    /**
     * Filled only by Builder.build before the fragment is shown, then handed to every child
     * presenter on bind.
     */
    private final ClipRange model = new ClipRange();
    /**
     * Bundle of collaborators that the child presenters read: the player in config, the crop
     * callback in state, the host activity in clip and this fragment in fragment.
     */
    private final TrackBundle state = new TrackBundle();

    private BasePresenter<ClipRange, TrackBundle> presenter;

    @Override
    public View getSheetView() {
        // No sheet view exists before the content view is created or after it is destroyed, so
        // callers get null then.
        if (getView() == null) {
            return null;
        }

        return getView().findViewById(R.id.bottom_bar_layout);
    }

    @Override
    public void onAfterRestore() {
        // Done here and not in build, because getActivity() only returns the host once the
        // fragment is attached.
        state.clip = (BaseActivity) getActivity();
        state.fragment = this;
        presenter.bind(model, state);
    }

    @Override
    public boolean shouldRestore() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyView() can run without createContentView having run, which leaves the presenter null.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        View root = inflater.inflate(R.layout.video_edit_crop_fragment, container, false);
        presenter = new CropPresenters();
        presenter.create(root);

        return root;
    }

    /**
     * The setters only store values, and build reads them all at once. setSource must be called
     * before build, because build dereferences source unconditionally and throws
     * NullPointerException without it.
     */
    public static class Builder {
        private EditSessionState source;
        private PlayerController player;
        private CropCallback listener;

        private int minWidth;
        private int maxWidth;
        private float density;

        public Builder setSource(EditSessionState source) {
            this.source = source;
            return this;
        }

        public Builder setMinWidth(int minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        public Builder setPlayer(PlayerController player) {
            this.player = player;
            return this;
        }

        public Builder setListener(CropCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setDensity(float density) {
            this.density = density;
            return this;
        }

        public CropFragment build() {
            CropFragment cropFragment = new CropFragment();
            if (source.mVideoCropInfo != null) {
                // A copy, so later changes to the fragment's rectangle don't reach the session's
                // rectangle.
                cropFragment.model.bounds = new RectF(source.mVideoCropInfo);
            }

            if (source.mClipResult != null) {
                cropFragment.model.startTime = source.mClipResult.mClipStartTime;
                cropFragment.model.endTime = source.mClipResult.mClipEndTime;
            }

            // Without a clip result, the crop spans the whole project.
            if (cropFragment.model.endTime == 0) {
                // This fallback also runs when a clip result exists but ends at 0. For example, a
                // computed duration of 12.5 s becomes an endTime of 12500 ms.
                cropFragment.model.endTime = (long)
                        DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(source.mEditorSdkProject));
            }

            cropFragment.model.label = source.mPassThroughParams.mPublishSource;
            // minWidth is kept in rowIndex and maxWidth in columnIndex. CropGridPresenter passes
            // these two to ViewUtils.setSize for the crop target view.
            cropFragment.model.rowIndex = minWidth;
            cropFragment.model.columnIndex = maxWidth;
            cropFragment.model.density = density;

            // PlayControlPresenter drives the player through config, and ConfirmPresenter calls
            // the listener through state.
            cropFragment.state.config = player;
            cropFragment.state.state = listener;
            return cropFragment;
        }
    }

    /**
     * Receives the grid's rectangle only when the user confirms. Closing with the back button
     * never calls it.
     */
    public interface CropCallback {
        void onCropped(RectF rectF);
    }

}
