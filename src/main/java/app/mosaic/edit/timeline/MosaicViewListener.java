/*
 * Reacts to edits made directly on the mosaic view. It keeps the state's undoActions in step,
 * refreshes and animates the editor, and posts bus events that the range timeline and selection
 * subscribers act on. Playback pauses when a mosaic is added or raised.
 */
package app.mosaic.edit.timeline;

import android.view.MotionEvent;

import com.dalrario.kwik.mosaic.MosaicView;

import app.mosaic.MosaicDrawable;
import f.j.d.k.b.e.a.ref.IndexedSourceRef;
import f.j.d.k.b.e.a.ref.SourceRef;

public class MosaicViewListener implements MosaicView.MosaicListener {
    private final MosaicEditPresenter presenter;

    public MosaicViewListener(MosaicEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMosaicAdded(MosaicDrawable mosaic) {
        // The action is rebuilt from the view's measured size, so its geometry matches what is on
        // screen.
        presenter.getModel().undoActions.add(mosaic.updateAction(
                presenter.mosaicView.getMeasuredWidth(),
                presenter.mosaicView.getMeasuredHeight()));
        presenter.notifyDataChanged();
        presenter.animateMosaicView();
        // index 0: mosaic added
        presenter.getBundle().stickerList.post(new IndexedSourceRef(mosaic, 0));
        presenter.getBundle().cacheSource.pausePlayer();
    }

    @Override
    public void onMosaicRemoved(MosaicDrawable mosaic) {
        // List removal matches by equals, so this only has an effect when updateAction returns an
        // action equal to the stored one.
        presenter.getModel().undoActions.remove(mosaic.updateAction(
                presenter.mosaicView.getMeasuredWidth(),
                presenter.mosaicView.getMeasuredHeight()));
        presenter.notifyDataChanged();
        presenter.animateMosaicView();
        // index 2: mosaic removed
        presenter.getBundle().stickerList.post(new IndexedSourceRef(mosaic, 2));
    }

    @Override
    public void onMosaicRaised(MosaicDrawable mosaic) {
        presenter.getBundle().stickerList.post(new SourceRef(mosaic));
        presenter.getBundle().cacheSource.pausePlayer();
    }

    @Override
    public void onMosaicTouched(MosaicDrawable mosaic, MotionEvent event) {
        // The return value is ignored; the call only refreshes the mosaic's action from the
        // current view size.
        mosaic.updateAction(
                presenter.mosaicView.getMeasuredWidth(),
                presenter.mosaicView.getMeasuredHeight());
        presenter.notifyDataChanged();
    }
}
