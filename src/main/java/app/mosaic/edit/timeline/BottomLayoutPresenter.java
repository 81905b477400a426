/*
 * Slides the bottom panel so only the height needed for the current undo actions and enabled state
 * shows. The slide reruns whenever the mosaic view reports a drawable added or removed.
 */
package app.mosaic.edit.timeline;

import android.view.View;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.mosaic.MosaicView;

import app.util.LayoutUtils;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;
import f.j.d.k.b.e.layout.MosaicPanelLayout;

public final class BottomLayoutPresenter extends TimelinePresenter {

    public MosaicView mosaicView;

    public View bottomLayout;

    @Override
    public void bindViews() {
        super.bindViews();
        mosaicView = findViewById(R.id.mosaic_view);
        bottomLayout = findViewById(R.id.bottom_layout);
    }

    public void updateBottomLayout() {
        int fullHeight = MosaicPanelLayout.getFullPanelHeight();
        int actualHeight = MosaicPanelLayout.computePanelHeight(getModel().undoActions.size(), getModel().enabled);
        // The translation is the full height minus the needed height, so a panel that needs less
        // is pushed further down; at full height it sits at zero.
        bottomLayout.animate().translationY(fullHeight - actualHeight).setDuration(300).start();
    }

    @Override
    public void onBind(MosaicState model, MosaicBundle bundle) {
        super.onBind(model, bundle);
        LayoutUtils.postWhenLaidOut(mosaicView, () -> mosaicView.addListener(new MosaicChangeListener(this)));
    }
}
