/*
 * Shows each entry of the shared label list as a thumbnail tile in a horizontal list and reports
 * taps by position. On every bind the tile asks the selection controller for its label index, and
 * shows the stroked orange overlay only when that index equals the tile's position. Taps go to
 * whatever listener is set when the tap happens; with none set, a tap does nothing. The adapter
 * never changes the selection itself, so the old and new rows must be rebound from outside before
 * the highlight moves.
 */
package app.sticker.textlabel.picker;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.text.edit.label.TextLabel;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import app.common.ResourceUtils;
import app.sticker.label.model.TextLabelUtil;
import app.text.edit.select.EffectClickListener;
import app.text.edit.select.TextSelectionController;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ViewUtils;

public class LabelEffectAdapter extends ItemAdapter<TextLabel> {

    public final TextSelectionController selectionModel;
    public EffectClickListener selectListener;

    /**
     * Used as the corner radius of the background image and passed to the selected-overlay
     * drawable.
     */
    public static final int labelPadding = DensityUtils.dpToPx(4);
    /**
     * Used as the rounding padding of the background image and passed to the selected-overlay
     * drawable.
     */
    public static final int labelInset = DensityUtils.dpToPx(2);

    public LabelEffectAdapter(TextSelectionController selectionModel) {
        this.selectionModel = selectionModel;
        // Items come from the shared static label list, so an adapter position is the same number
        // as an index in that list and as the controller's label index.
        setItems(TextLabelUtil.labels);
    }

    @Override
    public BaseViewHolder<TextLabel> createPresenter(int viewType) {
        BaseViewHolder<TextLabel> holder = new BaseViewHolder<>();
        // Every view type gets the same single effect presenter, under key 0.
        holder.addPresenter(0, new EffectViewHolder());
        return holder;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.text_effect_item);
    }

    public void setSelectListener(EffectClickListener selectListener) {
        this.selectListener = selectListener;
    }

    class EffectViewHolder extends BaseViewHolder<TextLabel> {
        public KwaiImageView bgImage;
        public ImageView iconView;
        public View selectedOverlay;

        public EffectViewHolder() {}

        @Override
        public void initViews() {
            super.initViews();
            bgImage = (KwaiImageView) findView(R.id.effect_bg);
            iconView = (ImageView) findView(R.id.effect_icon);
            selectedOverlay = findView(R.id.effect_selected_foreground);
        }

        @Override
        public void bindItem(TextLabel data, PresenterViewHolder.HolderState state) {
            super.bindItem(data, state);

            // The overlay drawable is built only while the holder is not yet bound, so a rebind
            // reuses it.
            if (!isBound()) {
                selectedOverlay.setBackground(DrawableFactory.createStrokedRectFromRes(R.color.color_ff6000, labelInset, labelPadding));
            }

            // Captured at bind time, so the click handler reports the position this tile had when
            // it was last bound.
            final int position = getPosition();

            iconView.setImageDrawable(TextLabelUtil.getThumbDrawable(position));

            // Selection is worked out from the controller on each bind; it is not stored on the
            // item.
            boolean selected = selectionModel.getLabelIndex() == position;
            getItemView().setSelected(selected);

            // Rounding and the grey placeholder are set again on every bind.
            RoundingParams rp = new RoundingParams();
            rp.setCornersRadius(labelPadding);
            rp.setPadding((float) labelInset);

            final com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = bgImage.getHierarchy();
            hierarchy.setRoundingParams(rp);
            hierarchy.setPlaceholderImage(
                    new ColorDrawable(ResourceUtils.getColorValue(R.color.color_3b3b3b))
            );

            if (selected) {
                selectedOverlay.setVisibility(View.VISIBLE);
            } else {
                selectedOverlay.setVisibility(View.GONE);
            }

            // The listener field is read when the click happens, so a listener set after binding
            // still gets taps.
            getItemView().setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onEffectClick(position);
                }
            });

        }

    }
}
