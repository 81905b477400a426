/*
 * Shows category names as tappable text rows with one row selected. The selected row is drawn bold
 * in the accent color, and the others are normal weight with a translucent white. A tap on an
 * unselected row builds an action. The action redraws the old and new rows, moves selectedIndex
 * and calls notifyText. The listener gets first chance to take that action through
 * notifyTextWithAction; if it declines, the action runs at once. setSelectedIndex changes the
 * selection without calling the listener.
 */
package app.poster.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrario.kwik.poster.R;

import app.common.ResourceUtils;
import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.card.base.PresenterViewHolder;
import f.j.d.W.d.PosterTextCallback;
import app.presenter.BasePresenter;
import app.util.ViewUtils;

public class CategoryAdapter extends ItemAdapter<String> {
    public static final int ACCENT_COLOR = ResourceUtils.getColorValue(R.color.color_ff6000);
    public static final int INACTIVE_COLOR = ResourceUtils.getColorValue(R.color.color_ffffff_alpha_72);
    public final PosterTextCallback listener;
    /**
     * Adapter position of the highlighted row; an int field starts at 0, so the first row is
     * selected until changed.
     */
    public int selectedIndex;

    public CategoryAdapter(PosterTextCallback listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.poster_category_item);
    }

    @Override
    public BaseViewHolder<String> createPresenter(int viewType) {
        BaseViewHolder<String> holder = new BaseViewHolder<>();
        holder.addPresenter(0, new CategoryViewHolder());
        return holder;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Rebinds every row, since any row may have held the old selection.
        this.notifyDataSetChanged();
    }

    private class CategoryViewHolder extends BasePresenter<String, PresenterViewHolder.HolderState> {
        public TextView titleView;

        public CategoryViewHolder() {
        }

        @Override
        public void bindViews() {
            super.bindViews();
            // The item layout's root is itself the TextView.
            this.titleView = (TextView)this.getView();
        }

        @Override
        public void bind(String text, PresenterViewHolder.HolderState state) {
            super.bind(text, state);
            boolean selected = CategoryAdapter.this.selectedIndex == state.getAdapterPosition();
            this.titleView.setTextColor(selected ? CategoryAdapter.ACCENT_COLOR : CategoryAdapter.INACTIVE_COLOR);
            this.titleView.setText(text);
            // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
            this.titleView.setTypeface(null, selected ? 1 : 0);
            this.titleView.setOnClickListener((v) -> {
                Runnable runnable = () -> {
                    // The old row is notified before the index changes, so its rebind draws it
                    // unselected; for example, moving from 2 to 5 redraws row 2 plain and row 5
                    // highlighted.
                    CategoryAdapter.this.notifyItemChanged(CategoryAdapter.this.selectedIndex);
                    // The position is read when the action runs, so it matches the row's place at
                    // that moment.
                    CategoryAdapter.this.selectedIndex = state.getAdapterPosition();
                    CategoryAdapter.this.notifyItemChanged(CategoryAdapter.this.selectedIndex);
                    CategoryAdapter.this.listener.notifyText(text);
                };
                // The listener may take over the runnable to run it later.
                if (!selected && !CategoryAdapter.this.listener.notifyTextWithAction(text, runnable)) {
                    runnable.run();
                }

            });
        }
    }
}
