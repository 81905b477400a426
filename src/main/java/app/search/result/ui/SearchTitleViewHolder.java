/*
 * Shows a section title from a LabelHolder, which the presenter adds before each user, music, tag
 * or video section.
 */
package app.search.result.ui;

import android.widget.TextView;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import search.holders.typed.LabelHolder;

import com.dalrario.kwik.search.R;

public class SearchTitleViewHolder extends BaseViewHolder<LabelHolder> {

    public TextView titleView;

    @Override
    public void initViews() {
        super.initViews();
        titleView = (TextView) findView(R.id.item_title);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
    }

    @Override
    public void bindData(LabelHolder data, PresenterViewHolder.HolderState state) {
        super.bindData(data, state);
        // The label text is set on every bind, so a recycled row always shows the current
        // section's title.
        titleView.setText(data.value);
    }
}
