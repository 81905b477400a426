/*
 * Binds an IntegerHolder to a divider row: the whole item view serves as the divider and is
 * painted with the color resource that the holder carries.
 */
package app.search.result.ui;

import android.view.View;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import search.holders.typed.IntegerHolder;

public class DividerViewHolder extends BaseViewHolder<IntegerHolder> {

    public View dividerView;

    @Override
    public void initViews() {
        super.initViews();
        dividerView = getItemView();
    }

    @Override
    public void bindData(IntegerHolder holder, PresenterViewHolder.HolderState state) {
        super.bindData(holder, state);
        // A null value keeps whatever background the inflated divider layout already has.
        if (holder.value != null) {
            dividerView.setBackgroundResource((Integer) holder.value);
        }
    }
}
