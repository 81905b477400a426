/*
 * Horizontal list of alignment options with single selection. setAligns swaps the item list and
 * recomputes even spacing; a tap on a row calls setSelectedAlign, which refreshes the old and new
 * rows and notifies the listener. Binding marks a row selected when it equals the current choice,
 * or when nothing is chosen yet and its mode is 2. The adapter is set in the constructor, which is
 * what makes the AlignAdapter casts valid.
 */
package app.edit.background.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.edit.R;

import app.card.base.PresenterViewHolder;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.edit.background.resource.item.AlignItem;
import app.ui.color.ColorStateUtils;
import app.ui.decoration.SpacingDecoration;
import app.ui.drawable.DrawableFactory;
import app.util.DensityUtils;
import app.util.ScreenUtils;
import app.util.ViewUtils;

import java.util.List;
import java.util.Objects;

public final class AlignSelectorView extends RecyclerView {
    /**
     * Computed once at class load, in pixels, from 65dp.
     */
    public static final int ITEM_WIDTH = DensityUtils.dpToPx(65.0F);

    public static AlignItem getSelectedAlign(AlignSelectorView view) {
        return view.selectedAlign;
    }

    public void setAligns(List<AlignItem> aligns) {
        // Removing the previous decoration keeps repeated calls from stacking offsets.
        if (itemDecoration != null) {
            removeItemDecoration(itemDecoration);
        }
        // 将剩余空间平分给每个条目作为间距
        int alignToTopOrBottom = (ScreenUtils.getRealScreenWidth() - ITEM_WIDTH * aligns.size()) / aligns.size();
        // Spreads the leftover width evenly, e.g. 1080px screen, 195px items, 4 options: (1080 -
        // 780) / 4 = 75, then the gap and 37 are passed on; aligns must be non-empty or the
        // division throws.
        itemDecoration = new SpacingDecoration(0, alignToTopOrBottom, alignToTopOrBottom / 2);
        addItemDecoration(itemDecoration);
        ((AlignAdapter) getAdapter()).setItems(aligns);
        // A full rebind is needed because the list may have changed entirely.
        getAdapter().notifyDataSetChanged();

    }

    public ItemDecoration itemDecoration;

    /**
     * Align change listener
     */
    public interface OnAlignChangedListener {
        void onAlignChanged(AlignItem item);
    }

    public OnAlignChangedListener alignListener;
    /**
     * Null until something is chosen; binding then highlights the mode-2 row.
     */
    public AlignItem selectedAlign;

    public AlignSelectorView(Context context) {
        this(context, null);
    }

    public AlignSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // No item animator, so notifyItemChanged redraws the selection at once without a change
        // animation.
        setItemAnimator(null);
        setAdapter(new AlignAdapter());
    }

    public void setOnAlignChangedListener(OnAlignChangedListener alignListener) {
        this.alignListener = alignListener;
    }

    public void setSelectedAlign(AlignItem item) {
        AlignAdapter adapter = (AlignAdapter) getAdapter();

        int oldIndex = adapter.items.indexOf(selectedAlign);

        // With nothing chosen, indexOf(null) gives -1, so row 0 is refreshed instead; in both
        // preset lists row 0 holds mode 2, the default-highlighted row, so its highlight clears,
        // e.g. first tap on index 1 refreshes rows 0 and 1.
        if (oldIndex <= 0 && selectedAlign == null) {
            oldIndex = 0;
        }

        // indexOf uses AlignItem.equals, so an item with the same mode from the other list or from
        // JSON is still found.
        int newIndex = adapter.items.indexOf(item);
        selectedAlign = item;

        // An index of -1 means the item is absent from the current list, as after setAligns
        // switched lists, and that row is skipped.
        if (oldIndex >= 0) {
            getAdapter().notifyItemChanged(oldIndex);
        }

        if (newIndex >= 0) {
            getAdapter().notifyItemChanged(newIndex);
        }

        // Fires on every call, including programmatic ones and repeats of the current selection.
        if (alignListener != null) {
            alignListener.onAlignChanged(item);
        }
    }

    private class AlignAdapter extends ItemAdapter<AlignItem> {
        @Override
        public BaseViewHolder<AlignItem> createPresenter(int viewType) {
            return new AlignViewHolder();
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return ViewUtils.inflate(parent, R.layout.video_edit_background_align_item);
        }
    }

    private class AlignViewHolder extends BaseViewHolder<AlignItem> {
        public ImageView iconView;
        public TextView nameView;

        @Override
        public void onCreate() {
            super.onCreate();
            iconView = (ImageView) findView(R.id.icon_view);
            nameView = (TextView) findView(R.id.name_view);
        }

        @Override
        public void onBind(final AlignItem align, PresenterViewHolder.HolderState state) {
            super.onBind(align, state);
            iconView.setImageDrawable(DrawableFactory.createCircleProgressDrawable(
                    align.mIconRes,
                    R.color.color_ffffff,
                    R.color.color_ff6000,
                    false,
                    true
            ));
            nameView.setText(align.mNameRes);
            nameView.setTextColor(ColorStateUtils.loadStateListFromResources(
                    R.color.color_ffffff,
                    R.color.color_ffffff_alpha_38,
                    R.color.color_ff6000,
                    R.color.color_ff6000_alpha_38,
                    0
            ));

            // 未选择时默认选中居中对齐
            boolean defaultSelected = getSelectedAlign(AlignSelectorView.this) == null && align.mAlign == 2;
            // The selected state drives both the icon drawable and the text color state list.
            getView().setSelected(defaultSelected || Objects.equals(getModel(), getSelectedAlign(AlignSelectorView.this)));
            // The listener is reset on each bind so it captures the item now bound to this row.
            getView().setOnClickListener(v -> setSelectedAlign(align));
        }
    }
}
