/*
 * Shows poster thumbnails in a list with one selectable item. Each row loads the cover at a fixed
 * square size with rounded corners and keeps a placeholder icon up until CoverLoadListener hides
 * it. An orange stroked overlay marks the selected row. New items with a subscript URL get a
 * badge, shown by MarkLoadListener once its icon loads. A tap on an unselected row offers the
 * listener a selection action, which runs at once unless the listener takes it. setSelectedIndex
 * changes the selection without calling the listener.
 */
package app.poster.adapter;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.poster.R;

import app.common.ResourceUtils;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.ui.drawable.DrawableFactory;
import f.j.d.W.d.PosterNodeCallback;
import f.j.d.W.f.PosterInfo;
import app.presenter.BasePresenter;
import f.j.d.ka.c.k.icon.TintedDrawables;
import app.util.DensityUtils;
import app.util.ViewUtils;

public class PosterAdapter extends ItemAdapter<PosterInfo> {
    /**
     * Pixel sizes converted once from dp: 1.5 dp border, 8 dp corner radius and 100 dp cover size.
     */
    public static final int STROKE_WIDTH;
    public static final int SPACING;
    public static final int ITEM_SIZE;
    public final PosterNodeCallback listener;
    /**
     * Adapter position of the row with the overlay; it starts at 0, so the first poster is
     * selected at first.
     */
    public int selectedIndex;

    public PosterAdapter(PosterNodeCallback listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.poster_item);
    }

    @Override
    public BaseViewHolder<PosterInfo> createPresenter(int viewType) {
        BaseViewHolder<PosterInfo> holder = new BaseViewHolder<>();
        holder.addPresenter(0, new PosterViewHolder());
        return holder;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row so the overlay moves from the old position to the new one.
        this.notifyDataSetChanged();
    }

    static {
        STROKE_WIDTH = DensityUtils.dpToPx(1.5F);
        SPACING = DensityUtils.dpToPx(8.0F);
        ITEM_SIZE = DensityUtils.dpToPx(100.0F);
    }

    class PosterViewHolder extends BasePresenter<PosterInfo, PresenterViewHolder.HolderState> {
        public KwaiImageView coverView;
        public ImageView placeholderIcon;
        public View foregroundView;
        public View markView;
        public KwaiImageView markIcon;
        /**
         * Cover corners are rounded to SPACING, the same radius the overlay and badge backgrounds
         * use.
         */
        public RoundingParams roundingParams = RoundingParams.fromCornersRadius((float)PosterAdapter.SPACING);

        public PosterViewHolder() {
        }

        @Override
        public void bindViews() {
            super.bindViews();
            this.coverView = (KwaiImageView)this.findView(R.id.cover);
            this.placeholderIcon = (ImageView)this.findView(R.id.placeholder_icon);
            this.foregroundView = this.findView(R.id.foreground);
            this.markView = this.findView(R.id.mark_view);
            this.markIcon = (KwaiImageView)this.findView(R.id.mark_icon);
        }

        @Override
        public void bind(PosterInfo item, PresenterViewHolder.HolderState state) {
            super.bind(item, state);
            GenericDraweeHierarchy hierarchy = this.coverView.getHierarchy();
            // Drawables that do not depend on the item are set only on the first bind, and
            // recycled rows reuse them.
            if (!this.isBound()) {
                hierarchy.setPlaceholderImage(new ColorDrawable(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_8)));
                this.placeholderIcon.setImageDrawable(TintedDrawables.createTintedDrawable(R.drawable.ic_shoot_import_multipic, R.color.color_ffffff_alpha_24));
                this.foregroundView.setBackground(DrawableFactory.createStrokedRectFromRes(R.color.color_ff6000, PosterAdapter.STROKE_WIDTH, PosterAdapter.SPACING));
                // The badge background is rounded on two of its corners only, using SPACING as the
                // radius.
                this.markView.setBackground(DrawableFactory.createColorRoundRectFromRes(R.color.color_ff6000, 0, PosterAdapter.SPACING, 0, PosterAdapter.SPACING));
            }

            // Reset on every bind, because a recycled row may have had the icon hidden by an
            // earlier load.
            this.placeholderIcon.setVisibility(View.VISIBLE);
            // Loads at ITEM_SIZE in both dimensions, and the listener hides the placeholder once
            // the final image is set.
            this.coverView.loadUri(Uri.parse(item.mCover), PosterAdapter.ITEM_SIZE, PosterAdapter.ITEM_SIZE, new CoverLoadListener(this));
            boolean selected = PosterAdapter.this.selectedIndex == state.getAdapterPosition();
            // No fade, so the cover appears at once when a row is rebound after a selection
            // change.
            hierarchy.setFadeDuration(0);
            hierarchy.setRoundingParams(this.roundingParams);
            if (selected) {
                this.foregroundView.setVisibility(View.VISIBLE);
            } else {
                this.foregroundView.setVisibility(View.GONE);
            }

            // The action redraws the old row, stores the new position, redraws that row and then
            // calls notifyPoster. For example, moving from 2 to 5 clears the overlay on row 2 and
            // shows it on row 5.
            this.coverView.setOnClickListener((v) -> {
                int position = state.getAdapterPosition();
                Runnable runnable = () -> {
                    PosterAdapter.this.notifyItemChanged(PosterAdapter.this.selectedIndex);
                    // Position is read at click time, so a row that moved since bind still
                    // selects itself.
                    PosterAdapter.this.selectedIndex = position;
                    PosterAdapter.this.notifyItemChanged(PosterAdapter.this.selectedIndex);
                    PosterAdapter.this.listener.notifyPoster(item);
                };
                // The listener may take over the runnable to run it later.
                if (!selected && !PosterAdapter.this.listener.notifyPosterWithAction(item, runnable)) {
                    runnable.run();
                }

            });
            // Hidden on each bind, and MarkLoadListener shows it again only after the badge icon
            // loads.
            this.markView.setVisibility(View.GONE);
            if (item.mIsNew && !TextUtils.isEmpty(item.mSubscript)) {
                this.markIcon.loadUri(Uri.parse(item.mSubscript), 0, 0, new MarkLoadListener(this));
            } else {
                // Clearing the controller drops any badge image a recycled row was still showing.
                this.markIcon.setController(null);
            }

        }
    }
}
