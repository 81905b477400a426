/*
 * Shows a round preview button on a thumbnail and hides the whole view while the hub's dirty flag
 * is set. A tap on the icon reports the item as deselected. onCreate finds the views once, and the
 * drawables are built only when a bind is not a rebind.
 */
package app.talrolia.thumb;

import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.model.Media;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.talrolia.state.SelectionHub;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;

public class ThumbPreviewPresenter extends BaseViewHolder<Media> {
    /**
     * The 36 dp size in pixels. It is used as width, height and, halved, the corner radius, which
     * makes the background a circle.
     */
    public static final int ICON_SIZE = DensityUtils.dpToPx(36.0F);
    public ImageView previewIcon;
    public View previewBackground;

    public SelectionHub listener;

    public ThumbPreviewPresenter(SelectionHub listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        previewIcon = (ImageView) findView(R.id.preview_icon);
        previewBackground = findView(R.id.preview_bg);
    }

    @Override
    public void onBind(Media media, PresenterViewHolder.HolderState state) {
        super.onBind(media, state);
        // The early return leaves the icon's earlier click listener and drawables untouched while
        // the view is hidden.
        if (listener.dirty){
            getView().setVisibility(View.GONE);
            return;
        }
        getView().setVisibility(View.VISIBLE);
        previewIcon.setOnClickListener((View view) -> listener.notifyDeselected(media));
        // On a rebind, the drawables set by an earlier bind are kept.
        if (!isRebind()) {
            previewIcon.setImageDrawable(DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_universal_upload_preview));
            previewBackground.setBackground(DrawableFactory.createRoundRectFromRes(R.color.color_000000_alpha_38, ICON_SIZE, ICON_SIZE, ICON_SIZE / 2));
        }
    }
}
