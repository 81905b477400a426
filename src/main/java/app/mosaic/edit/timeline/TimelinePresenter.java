/*
 * Serves as the base for the mosaic timeline presenters. It supplies the bind-time MosaicBundle
 * and the two values all position math uses: the frame view adapter's total pixel width and the
 * player project's computed duration. The width lookup needs the sheet's view, holding a
 * frame_view RecyclerView with a VideoFrameAdapter.
 */
package app.mosaic.edit.timeline;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.edit.R;
import com.kwai.video.editorsdk2.EditorSdk2Utils;

import app.presenter.BasePresenter;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

import app.sticker.frame.VideoFrameAdapter;

public abstract class TimelinePresenter extends BasePresenter<MosaicState, MosaicBundle> {

    public MosaicBundle getBundle() {
        return getCallerContext();
    }

    public final int getFrameCount() {
        return ((VideoFrameAdapter) ((RecyclerView) getBundle().timeline.getView().findViewById(R.id.frame_view))
                .getAdapter()).getTotalWidth();
    }

    public final double getDuration() {
        return EditorSdk2Utils.getComputedDuration(getBundle().cacheSource.getPlayer().mProject);
    }
}
