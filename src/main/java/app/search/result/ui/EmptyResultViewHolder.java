/*
 * Shows the no-result tip for the combined search list, followed by the searched keyword that the
 * StringHolder carries.
 */
package app.search.result.ui;

import android.widget.TextView;

import app.common.ResourceUtils;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import search.holders.typed.StringHolder;

import com.dalrario.kwik.search.R;

public class EmptyResultViewHolder extends BaseViewHolder<StringHolder> {

    public TextView tipsView;

    @Override
    public void initViews() {
        super.initViews();
        tipsView = (TextView) findView(R.id.item_tips);
    }

    @Override
    public void bindData(StringHolder holder, PresenterViewHolder.HolderState state) {
        super.bindData(holder, state);
        // The tip and the keyword are joined with a single space. The presenter's addSearchHeader
        // supplies the keyword as the holder value.
        tipsView.setText(ResourceUtils.getFormattedString(R.string.search_all_no_result_tip) + " " + (String) holder.value);
    }
}
