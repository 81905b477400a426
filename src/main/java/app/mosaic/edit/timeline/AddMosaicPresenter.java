/*
 * Places mosaic drawables on the mosaic view, either one at a time from the add button or as an
 * automatic pair along the view's top and bottom edges. Every drawable spans the clip from its
 * absolute start for getDuration, and each insertion pauses the cached player. The pair is created
 * only for a video with no undo actions.
 */
package app.mosaic.edit.timeline;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.mosaic.MosaicView;

import app.editor.media.player.ClipTimeUtils;
import app.mosaic.MosaicDrawable;
import app.mosaic.handle.Handle;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.HandlerUtils;
import app.util.LayoutUtils;
import f.j.d.k.b.e.a.bundle.MosaicBundle;
import f.j.d.k.b.e.a.state.MosaicState;

public final class AddMosaicPresenter extends TimelinePresenter {

    public MosaicView mosaicView;

    public ImageView addButton;

    @Override
    public void bindViews() {
        super.bindViews();
        mosaicView = findViewById(R.id.mosaic_view);
        addButton = findViewById(R.id.add_mosaic_view);
    }

    // Adds one drawable along the top edge and one along the bottom edge: full width when there are
    // paths, otherwise default-sized at the left (top) and at the right (bottom).
    public final void addMosaicViews() {
        // Waits for layout and then posts again, so the width and height read below are measured
        // sizes; the unbound check covers a release in between.
        LayoutUtils.postWhenLaidOut(mosaicView, () -> HandlerUtils.post(() -> {
            if (isUnbound()) {
                return;
            }
            boolean hasMosaic = !CollectionUtils.isNullOrEmpty((Object) getModel().paths);
            double absoluteStart = ClipTimeUtils.toAbsoluteTime(0.0, getModel().clipResult);
            double absoluteEnd = absoluteStart + getDuration();
            int viewWidth = mosaicView.getWidth();
            int viewHeight = mosaicView.getHeight();

            // Starts iconMargin outside the top-left corner. With paths, a 400 px wide view and a
            // margin of 10, it spans -10 to 410 and its centre falls at x 200.
            int left = -Handle.iconMargin;
            int top = -Handle.iconMargin;
            int right = left + (hasMosaic ? viewWidth + (2 * Handle.iconMargin) : MosaicDrawable.DEFAULT_WIDTH);
            int bottom = top + MosaicDrawable.DEFAULT_HEIGHT;

            int xOffset = (right + left) / 2;
            int yOffset = (top + bottom) / 2;

            MosaicDrawable mosaicBottom = new MosaicDrawable(xOffset, yOffset);
            mosaicBottom.setBounds(left, top, right, bottom);
            mosaicBottom.setTimeRange(absoluteStart, absoluteEnd);
            mosaicView.addMosaic(mosaicBottom);

            // This drawable overhangs the bottom edge by iconMargin; without paths its right edge
            // lands iconMargin past the view's right edge.
            left = hasMosaic ? -Handle.iconMargin : viewWidth - MosaicDrawable.DEFAULT_WIDTH + Handle.iconMargin;
            top = viewHeight - MosaicDrawable.DEFAULT_HEIGHT + Handle.iconMargin;
            right = left + (hasMosaic ? viewWidth + 2 * Handle.iconMargin : MosaicDrawable.DEFAULT_WIDTH);
            bottom = top + MosaicDrawable.DEFAULT_HEIGHT;

            xOffset = (right + left) / 2;
            yOffset = (top + bottom) / 2;

            MosaicDrawable mosaicTop = new MosaicDrawable(xOffset, yOffset);
            mosaicTop.setBounds(left, top, right, bottom);
            mosaicTop.setTimeRange(absoluteStart, absoluteEnd);
            mosaicView.addMosaic(mosaicTop);

            // Each drawable is added as a mosaic and then also registered as an overlay.
            mosaicView.addOverlay(mosaicBottom);
            mosaicView.addOverlay(mosaicTop);

            getBundle().cacheSource.pausePlayer();
        }));
    }

    @Override
    public void onBind(MosaicState model, MosaicBundle bundle) {
        super.onBind(model, bundle);
        addButton.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_edit_mosaic_add));
        addButton.setOnClickListener(v -> {
            // Uses -1 offsets and sets no bounds, unlike the computed centres in addMosaicViews.
            MosaicDrawable mosaic = new MosaicDrawable(-1, -1);
            double absoluteStart = ClipTimeUtils.toAbsoluteTime(0.0, model.clipResult);
            double absoluteEnd = absoluteStart + getDuration();
            mosaic.setTimeRange(absoluteStart, absoluteEnd);
            mosaicView.addMosaic(mosaic);
            getBundle().cacheSource.pausePlayer();
        });

        if (model.enabled) {
            // Constrains the button to both parent sides (0 is the parent id, -1 clears the
            // sibling links), which centres it horizontally.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) addButton.getLayoutParams();
            lp.leftToLeft = 0;
            lp.rightToRight = 0;
            lp.leftToRight = -1;
            lp.rightToLeft = -1;
            addButton.setLayoutParams(lp);
        }

        // Existing undo actions are instead rebuilt as drawables by MosaicEditPresenter.
        if (model.hasVideo && CollectionUtils.isEmpty(model.undoActions)) {
            addMosaicViews();
        }
    }
}
