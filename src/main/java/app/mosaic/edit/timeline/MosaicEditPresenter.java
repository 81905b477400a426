/*
 * Prepares the mosaic preview inside the timeline sheet. It sizes the view to the project's
 * preview size, lifts and scales it above the bottom panel, and fades it with the sheet. It also
 * keeps a player listener only until the sheet hides. Undo actions already in the model are
 * rebuilt as drawables once the view is measured. notifyDataChanged hands the current undo actions
 * to the editor when one is present.
 */
package app.mosaic.edit.timeline;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.mosaic.MosaicAction;
import com.dalrario.kwik.mosaic.MosaicView;

import app.editor.media.player.PlayerController;
import app.edit.project.PreviewSizeCalculator;
import app.edit.project.ViewFadeAnimator;
import app.mosaic.MosaicDrawable;
import app.mosaic.MosaicDrawableFactory;
import app.sheet.BottomSheetFragment;
import app.util.CollectionUtils;
import app.util.LayoutUtils;
import app.util.ScreenUtils;
import app.core.bridge.context.AppContext;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.ref.IndexedSourceRef;
import f.j.d.k.b.e.a.state.MosaicState;
import f.j.d.k.b.e.layout.MosaicPanelLayout;

import java.util.ArrayList;
import java.util.List;

public final class MosaicEditPresenter extends TimelinePresenter {

    public MosaicView mosaicView;

    @Override
    public void bindViews() {
        super.bindViews();
        mosaicView = findViewById(R.id.mosaic_view);
    }

    public void registerMosaicListener() {
        mosaicView.addListener(new MosaicViewListener(this));
    }

    public void applyProjectSize() {
        Pair<Integer, Integer> size = PreviewSizeCalculator.computePreviewSize(getBundle().cacheSource.getPlayer().mProject);
        ViewGroup.LayoutParams lp = mosaicView.getLayoutParams();
        lp.width = size.first;
        lp.height = size.second;
        mosaicView.setLayoutParams(lp);
    }

    // Moves the preview up by half the panel height and shrinks it to fit the space above the panel.
    public final void animateMosaicView() {
        int panelHeight = MosaicPanelLayout.computePanelHeight(getModel().undoActions.size(), getModel().enabled);
        int usableHeight = ScreenUtils.getUsableHeight(AppContext.get()) - panelHeight;
        // The scale is 1 when the space is negative or already tall enough, and the ratio
        // otherwise: a 1000 px view with 800 px usable shrinks to 0.8.
        float scale = usableHeight < 0 || usableHeight > mosaicView.getLayoutParams().height ? 1 : (float) usableHeight / mosaicView.getLayoutParams().height;
        mosaicView.animate().translationY(-panelHeight / 2.0f).scaleX(scale).scaleY(scale)
                .setInterpolator(new FastOutSlowInInterpolator()).setDuration(300).start();
    }

    public void notifyDataChanged() {
        if (getBundle().editor != null) {
            getBundle().editor.onChange(getModel().undoActions);
        }
    }

    @Override
    public void onBind(MosaicState model, MosaicBundle bundle) {
        super.onBind(model, bundle);

        getBundle().timeline.addShowListener((BottomSheetFragment sheet) -> ViewFadeAnimator.fadeIn(mosaicView));
        getBundle().timeline.addHideListener((BottomSheetFragment sheet) -> ViewFadeAnimator.fadeOut(mosaicView));

        PlayerController.PlayerEventAdapter playerListener = new PlayerStateListener(this);
        getBundle().cacheSource.addListener(playerListener);
        // The same listener instance is kept so that exactly this one is removed when the sheet
        // hides.
        getBundle().timeline.addHideListener((BottomSheetFragment sheet) -> getBundle().cacheSource.removeListener(playerListener));

        // Without undo actions the mosaic listener is attached at once; with them, it is attached
        // only after all restored drawables are in place.
        if (!CollectionUtils.isEmpty(getModel().undoActions)) {
            LayoutUtils.postWhenLaidOut(mosaicView, () -> {
                // Iterates a copy of undoActions, so changes to the list during restoring cannot
                // disturb the loop. Sizes come from the measured view, which is why this waits for
                // layout.
                List<MosaicAction> actions = new ArrayList<>(getModel().undoActions);
                for (int i = 0; i < actions.size(); i++) {
                    MosaicDrawable drawable = MosaicDrawableFactory.create(actions.get(i), mosaicView.getMeasuredWidth(), mosaicView.getMeasuredHeight());
                    mosaicView.addMosaic(drawable);
                    // Each restored drawable is also posted to stickerList, wrapped with index 0.
                    getBundle().stickerList.post(new IndexedSourceRef(drawable, 0));
                }
                registerMosaicListener();
            });
        } else {
            registerMosaicListener();
        }

        getBundle()
.stickerList.register(new SelectMosaicSubscriber(this));
        getBundle()
.stickerList.register(new MosaicRefreshSubscriber(this));

        // Must run before animateMosaicView, which reads the layout height set here.
        applyProjectSize();
        animateMosaicView();

    }

}
