/*
 * Supplies the horizontal list of text effects: each row shows an effect's icon over a rounded
 * placeholder tile, with a stroked highlight when its position equals the controller's animation
 * index. Positions are indices into EFFECT_TYPES, and clicks report the position through
 * EffectClickListener, so selection state lives in the TextSelectionController; the adapter only
 * reads it when a row is bound.
 */
package app.text.edit.effect;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.common.ResourceUtils;
import app.sticker.StickerManager;
import app.text.edit.select.EffectClickListener;
import app.text.edit.select.TextSelectionController;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ViewUtils;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.sticker.R;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGESubTitleEffect.EffectType;

public class TextEffectAdapter extends ItemAdapter<EffectType> {

    public final TextSelectionController selectionState;

    /**
     * Order fixes each effect's position, which is the animation index stored in the controller;
     * position 0, NONE, is the no-effect entry that the controller does not treat as conflicting
     * with a label, because its conflict check is index > 0. There are sixteen entries, so valid
     * indices run 0 to 15.
     */
    public static final List<EffectType> EFFECT_TYPES = new ArrayList<EffectType>() {{
        add(EffectType.NONE);
        add(EffectType.ROLLING);
        add(EffectType.JUMP);
        add(EffectType.HYPER_COLOR);
        add(EffectType.ENLARGE_WITH_ROTATE);
        add(EffectType.GLOWING);
        add(EffectType.SWING);
        add(EffectType.NEON_FLASH);
        add(EffectType.FLY_IN);
        add(EffectType.ENLARGE_IN_TURN);
        add(EffectType.FLASH);
        add(EffectType.TWINKLE);
        add(EffectType.FLIP);
        add(EffectType.SHADOW);
        add(EffectType.FALL);
        add(EffectType.BORDER_CHASE);

    }};

    /**
     * Converted once from dp to pixels; both feed the highlight drawable and the tile's corner
     * radius and padding.
     */
    public static final int GAP_SMALL = DensityUtils.dpToPx(2.0F);
    public static final int GAP_LARGE = DensityUtils.dpToPx(4.0F);

    public TextEffectAdapter(TextSelectionController selectionState) {
        this.selectionState = selectionState;
        setItems(EFFECT_TYPES);
    }

    @Override
    public BaseViewHolder<EffectType> createPresenter(int viewType) {
        // The outer holder carries a single child presenter at slot 0, which does all the binding.
        BaseViewHolder<EffectType> holder = new BaseViewHolder<>();
        holder.addChild(0, new EffectViewHolder());
        return holder;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.text_effect_item);
    }

    class EffectViewHolder extends BaseViewHolder<EffectType> {

        public KwaiImageView backgroundImage;
        public KwaiImageView iconImage;
        public View selectedForeground;

        @Override
        public void findViews() {
            super.findViews();
            backgroundImage = (KwaiImageView) findView(R.id.effect_bg);
            iconImage = (KwaiImageView) findView(R.id.effect_icon);
            selectedForeground = findView(R.id.effect_selected_foreground);
        }

        @Override
        public void bind(final EffectType model, PresenterViewHolder.HolderState state) {
            super.bind(model, state);
            // The highlight drawable does not depend on the item, so it is built only on a row's
            // first bind and kept on rebinds.
            if (!isRebind()) {
                selectedForeground.setBackground(DrawableFactory.createStrokedRectFromRes(
                        R.color.color_ff6000, GAP_SMALL, GAP_LARGE));
            }
            AbstractDraweeControllerBuilder<?, ?, ?, ?> builder = Fresco.newDraweeControllerBuilder();
            // Passing the current controller lets Fresco reuse it when the row is recycled instead
            // of attaching a fresh one.
            builder.setOldController(iconImage.getController());
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) builder;
            GenericDraweeHierarchy hierarchy = iconImage.getHierarchy();
            final int i = getPosition();
            boolean selected = selectionState.getAnimationIndex() == i;

            // Position 0 shows a centred disable icon from resources; every other row loads its
            // effect's icon by enum name, cropped to fill and with animations played
            // automatically.
            if (i == 0) {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                controllerBuilder.setUri(UriUtil.getUriForResourceId(R.drawable.ic_universal_disable));
            } else {
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                controllerBuilder.setUri(StickerManager.getInstance().getEffectIcon(model.name())).setAutoPlayAnimations(true);
            }
            iconImage.setController(controllerBuilder.build());
            getItemView().setSelected(selected);
            RoundingParams params = new RoundingParams();
            params.setCornersRadius(GAP_LARGE);
            params.setPadding(GAP_SMALL);
            // The background view gets only rounding and a placeholder colour here; no image URI
            // is set on it in this bind.
            GenericDraweeHierarchy h2 = backgroundImage.getHierarchy();
            h2.setRoundingParams(params);
            h2.setPlaceholderImage(new ColorDrawable(ResourceUtils.getColorValue(R.color.color_3b3b3b)));
            if (selected) selectedForeground.setVisibility(View.VISIBLE);
            else selectedForeground.setVisibility(View.GONE);
            // The position captured at bind time is reported; with no listener set the click is
            // ignored.
            getItemView().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onEffectClick(i);
                }
            });
        }
    }

    public EffectClickListener listener;

    public void setListener(EffectClickListener listener) {
        this.listener = listener;
    }
}
