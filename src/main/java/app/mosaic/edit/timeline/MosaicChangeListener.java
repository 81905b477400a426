/*
 * Passes mosaic view events to the bottom panel. Additions and removals resize it through
 * updateBottomLayout, and a raised drawable goes to MosaicViewHelper.bindDrawable with this
 * listener.
 */
package app.mosaic.edit.timeline;

import android.view.MotionEvent;

import com.dalrario.kwik.mosaic.MosaicView;

import app.mosaic.MosaicDrawable;
import app.mosaic.MosaicViewHelper;

public class MosaicChangeListener implements MosaicView.MosaicListener {

    public final BottomLayoutPresenter presenter;

    public MosaicChangeListener(BottomLayoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMosaicAdded(MosaicDrawable mosaic) {
        presenter.updateBottomLayout();
    }

    @Override
    public void onMosaicRemoved(MosaicDrawable mosaic) {
        presenter.updateBottomLayout();
    }

    /**
     * Touches do not affect the panel.
     */
    @Override
    public void onMosaicTouched(MosaicDrawable mosaic, MotionEvent event) {

    }

    @Override
    public void onMosaicRaised(MosaicDrawable mosaic) {
        MosaicViewHelper.bindDrawable(this, mosaic);
    }
}
