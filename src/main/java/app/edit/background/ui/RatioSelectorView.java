/*
 * Lays out aspect-ratio choices as one scrollable row inside a LinearLayout, led by a "none" icon
 * sized like the original ratio. setRatios rebuilds the row, with computeGaps sizing the spacing
 * first. refreshSelection then marks the child whose tag equals selectedRatio. The "none" view has
 * no tag, so it is the one marked while selectedRatio is null. Taps update selectedRatio and call
 * the listener; setSelectedRatio changes it without calling the listener.
 */
package app.edit.background.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrario.kwik.edit.R;
import com.dalrario.kwik.edit.video.background.resource.model.VideoBackgroundRatioResource;

import app.ui.color.ColorStateUtils;
import app.ui.drawable.DrawableFactory;
import app.util.CollectionUtils;
import app.util.DensityUtils;
import app.util.MathUtils;
import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class RatioSelectorView extends HorizontalScrollView {
    public static final int CORNER_RADIUS = DensityUtils.dpToPx(5);
    public static final int TEXT_SIZE = DensityUtils.dpToPx(10);
    public static final int ICON_PADDING = DensityUtils.dpToPx(14);
    public static final int EDGE_PADDING = DensityUtils.dpToPx(16);
    public static final int MIN_GAP = DensityUtils.dpToPx(8);
    public LinearLayout ratioContainer;
    /**
     * firstGap is the outer margin at both ends of the row, and gap separates neighbouring items;
     * computeGaps sets both.
     */
    public int firstGap;
    public int gap;
    public VideoBackgroundRatioResource selectedRatio;
    public OnRatioChangedListener ratioChangedListener;

    public RatioSelectorView(Context context) {
        this(context, null);
    }

    public RatioSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioContainer = new LinearLayout(context);
        ratioContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity lines up items of different heights along their lower edge.
        ratioContainer.setGravity(Gravity.BOTTOM);
        ratioContainer.setBaselineAligned(false);
        ratioContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(ratioContainer);
    }

    public void setRatios(VideoBackgroundRatioResource originalRatio, List<VideoBackgroundRatioResource> ratios) {
        ratioContainer.removeAllViews();
        // With no ratios the row stays empty; the original-ratio view is not added on its own.
        if (CollectionUtils.isEmpty(ratios)) {
            return;
        }

        // The original ratio is counted with the others, so the gaps account for the "none" view's
        // width.
        List<VideoBackgroundRatioResource> allRatios = new ArrayList<>();
        allRatios.add(originalRatio);
        allRatios.addAll(ratios);
        computeGaps(allRatios);

        ratioContainer.addView(createEmptyRatioView(originalRatio));
        for (int i = 0; i < ratios.size(); i++) {
            ratioContainer.addView(createRatioItem(ratios.get(i), i == ratios.size() - 1));
        }
        refreshSelection();
    }

    /**
     * Splits the screen width left after both edge paddings and all item widths evenly among the
     * gaps between items, with MIN_GAP as the floor. For example, at 3 px per dp on a 1080 px
     * screen with five 40 dp items: (1080 - 600 - 96) / 4 = 96 px, so the row exactly fills the
     * screen. Wider items push gap down to MIN_GAP and the row scrolls. When called from
     * setRatios, allRatios holds at least two entries.
     */
    public final void computeGaps(List<VideoBackgroundRatioResource> allRatios) {
        firstGap = EDGE_PADDING;
        gap = MIN_GAP;

        // 保证间距不小于最小间距
        int sum = 0;
        for (VideoBackgroundRatioResource ratio : allRatios) {
            sum += DensityUtils.dpToPx(ratio.mWidth);
        }
        int newGap = (ScreenUtils.getRealScreenWidth() - sum - EDGE_PADDING * 2) / (allRatios.size() - 1);
        gap = newGap >= MIN_GAP ? newGap : MIN_GAP;
    }

    public final TextView createRatioItem(VideoBackgroundRatioResource ratio, boolean isLastItem) {
        TextView ratioItem = new TextView(getContext());
        // refreshSelection only toggles the view's selected state; these background and text color
        // lists are what make that state visible.
        ratioItem.setBackground(DrawableFactory.createArcDrawableDetailed(R.color.color_ffffff_alpha_12, R.color.color_ff6000, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, false, true));
        ratioItem.setTextColor(ColorStateUtils.loadStateListFromResources(R.color.color_ffffff, R.color.color_ffffff,
                R.color.color_main_contrast_color, R.color.color_main_contrast_color, R.color.color_main_contrast_color));
        ratioItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE);
        ratioItem.setGravity(Gravity.CENTER);
        ratioItem.setText(getRatioLabel(ratio));
        // The tag links the view to its ratio for click handling and for refreshSelection.
        ratioItem.setTag(ratio);
        ratioItem.setOnClickListener(v -> {
            // Re-tapping the current ratio does nothing; otherwise the listener hears the new
            // ratio before the row is re-marked.
            if (Objects.equals(v.getTag(), selectedRatio)) {
                return;
            }
            selectedRatio = (VideoBackgroundRatioResource) v.getTag();
            if (ratioChangedListener != null) {
                ratioChangedListener.onRatioSelected(selectedRatio);
            }
            refreshSelection();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(ratio.mWidth), DensityUtils.dpToPx(ratio.mHeight));
        // Together with the empty view's leftMargin of firstGap, this gives equal padding at both
        // ends of the row.
        params.rightMargin = isLastItem ? firstGap : gap;
        ratioItem.setLayoutParams(params);

        return ratioItem;
    }

    public final ImageView createEmptyRatioView(VideoBackgroundRatioResource ratio) {
        ImageView ratioItem = new ImageView(getContext());
        ratioItem.setBackground(DrawableFactory.createArcDrawableDetailed(R.color.color_ffffff_alpha_12, 0, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, CORNER_RADIUS, false, true));
        ratioItem.setImageResource(R.drawable.ic_universal_disable);
        ratioItem.setPadding(ICON_PADDING, ICON_PADDING, ICON_PADDING, ICON_PADDING);
        ratioItem.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // This view carries no tag, so v.getTag() is null and a tap is ignored while nothing is
        // selected. Otherwise the tap clears the selection and reports null.
        ratioItem.setOnClickListener(v -> {
            if (Objects.equals(v.getTag(), selectedRatio)) {
                return;
            }
            selectedRatio = null;
            if (ratioChangedListener != null) {
                ratioChangedListener.onRatioSelected(null);
            }
            refreshSelection();
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dpToPx(ratio.mWidth), DensityUtils.dpToPx(ratio.mHeight));
        params.leftMargin = firstGap;
        params.rightMargin = gap;
        ratioItem.setLayoutParams(params);
        return ratioItem;
    }

    public static String getRatioLabel(VideoBackgroundRatioResource ratio) {
        // Reduces width and height by their greatest common divisor: 36 and 64 share 4, giving
        // "9:16".
        int gcd = MathUtils.gcd(ratio.mWidth, ratio.mHeight);
        return ratio.mWidth / gcd + ":" + ratio.mHeight / gcd;
    }

    public void setOnRatioChangedListener(OnRatioChangedListener listener) {
        ratioChangedListener = listener;
    }

    /**
     * Unlike a tap, this does not call the listener.
     */
    public void setSelectedRatio(VideoBackgroundRatioResource selectedRatio) {
        this.selectedRatio = selectedRatio;
        refreshSelection();
    }

    public void refreshSelection() {
        for (int i = 0; i < ratioContainer.getChildCount(); i++) {
            View child = ratioContainer.getChildAt(i);
            // The null-safe comparison lets the untagged "none" view match a null selectedRatio.
            boolean isSelected = Objects.equals(((VideoBackgroundRatioResource) child.getTag()), selectedRatio);
            child.setSelected(isSelected);
        }
    }

    public interface OnRatioChangedListener {
        void onRatioSelected(VideoBackgroundRatioResource selectedRatio);
    }
}
