/*
 * Shows the video's frames as a horizontal strip. On bind it configures the list and attaches a
 * frame adapter built from the header and the cached player's project. On unbind it releases the
 * adapter's presenters and detaches it.
 */
package app.mosaic.edit.timeline;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.edit.R;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.card.base.ItemAdapter;
import app.sticker.frame.VideoFrameAdapter;
import app.ui.decoration.SpacingDecoration;
import app.util.ScreenUtils;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

public final class FrameListPresenter extends TimelinePresenter {

    public RecyclerView frameList;

    @Override
    public void bindViews() {
        super.bindViews();
        frameList = findViewById(R.id.frame_view);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Presenters are released only when the adapter is an ItemAdapter, and this happens before
        // the adapter is cleared.
        if (frameList.getAdapter() instanceof ItemAdapter) {
            ((ItemAdapter) frameList.getAdapter()).releasePresenters();
        }
        frameList.setAdapter(null);
    }

    @Override
    public void onBind(MosaicState model, MosaicBundle bundle) {
        super.onBind(model, bundle);
        frameList.setVisibility(View.VISIBLE);
        // Half the screen width is passed as the decoration's third spacing value.
        int extraSize = ScreenUtils.getScreenWidth() / 2;
        frameList.addItemDecoration(new SpacingDecoration(0, 0, extraSize));
        // With no item animator, adapter updates change items without animation.
        frameList.setItemAnimator(null);
        frameList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        EditorSdk2.VideoEditorProject project = getBundle().cacheSource.getPlayer().mProject;
        VideoFrameAdapter adapter = new VideoFrameAdapter(getBundle().header, project);
        frameList.setAdapter(adapter);
    }
}
