/*
 * Binds the save-to-album toggle. The model flag is taken from PublishPrefs on bind, and each
 * click inverts it, updates the view's selected state, saves it back and reports it to
 * PublishTracker.
 */
package app.publish.presenter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.dalrario.kwik.publish.R;

import app.common.ResourceUtils;
import app.ui.drawable.DrawableFactory;
import app.bridge.PublishPrefs;
import app.publish.tracking.PublishTracker;
import app.util.DensityUtils;
import publish.draft.PublishDraft;
import publish.location.context.PublishCallerContext;

public final class SaveAlbumPresenter extends PublishBasePresenter {
    /**
     * 24dp in pixels, fixed at class load and used as square bounds for both compound drawables.
     */
    public static final int iconSize = DensityUtils.dpToPx(24.0F);
    public TextView saveAlbumView;

    @Override
    public void initViews() {
        super.initViews();
        saveAlbumView = findViewById(R.id.save_album_view);
    }

    @Override
    public void bindData(PublishDraft data, PublishCallerContext context) {
        super.bindData(data, context);
        // Read before the listener and icons are set up, so the preference replaces any value the
        // draft carried.
        getModel().mIsSaveAlbum = PublishPrefs.getSaveAlbum();
        saveAlbumView.setOnClickListener(view -> {
            getModel().mIsSaveAlbum = !getModel().mIsSaveAlbum;
            saveAlbumView.setSelected(getModel().mIsSaveAlbum);
            PublishPrefs.setSaveAlbum(getModel().mIsSaveAlbum);
            // Tracked as 1 when saving is turned on and 2 when it is turned off.
            PublishTracker.trackSaveToAlbum(getModel().mIsSaveAlbum ? 1 : 2);
        });
        saveAlbumView.setBackground(DrawableFactory.createArcDrawableBasic(
                R.color.color_ffffff, 0));

        Drawable selected = DrawableFactory.createTintedDrawable(
                R.drawable.ic_details_download_shadow, R.color.color_000000_alpha_54);
        selected.setBounds(0, 0, iconSize, iconSize);
        Drawable normal = DrawableFactory.createDualLayerDrawableFlagged(DrawableFactory.createTintedDrawable(
                R.drawable.ic_universal_unchecked_24, R.color.color_000000_alpha_54),
                ResourceUtils.getDrawableRes(R.drawable.ic_universal_checked_24), false, false);
        normal.setBounds(0, 0, iconSize, iconSize);
        saveAlbumView.setCompoundDrawables(selected, null, normal, null);
        // Sets the initial selection last, after the drawables are in place; clicks keep it in
        // step afterwards.
        saveAlbumView.setSelected(getModel().mIsSaveAlbum);
    }
}
