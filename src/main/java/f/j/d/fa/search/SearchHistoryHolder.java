/*
 * Shows a saved-search list from an ItemListResult as wrapping keyword chips. Each chip is wired
 * to a KeywordClickListener, which reports the keyword through this holder's PageCallback.
 * onInitView finds and spaces the FlexLayout that binding later fills.
 */
package f.j.d.fa.search;

import android.view.View;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.response.ItemListResult;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import com.dalrario.kwik.search.R;
import com.dalrario.widget.FlexLayout;

import f.j.d.fa.callback.PageCallback;
import f.j.d.fa.search3.SearchUtil;

import java.util.List;

public class SearchHistoryHolder extends BaseViewHolder<ItemListResult> {

    public FlexLayout container;
    public PageCallback listener;

    public SearchHistoryHolder(PageCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        container = (FlexLayout) findView(R.id.item_container);
        // 12dp between chips in a row and 8dp between rows.
        container.setHorizontalInterval(DensityUtils.dpToPx(12.0F));
        container.setVerticalInterval(DensityUtils.dpToPx(8.0F));
    }

    @Override
    public void onBindData(ItemListResult data, PresenterViewHolder.HolderState helper) {
        super.onBindData(data, helper);
        // Posted to the container's queue, so the chips are rebuilt after the bind call returns.
        container.post(() -> showKeywords(data.getItems()));
    }

    public final void showKeywords(List<String> keywords) {
        // An empty or null list returns before removeAllViews, so any earlier chips stay in place.
        if (CollectionUtils.isEmpty(keywords)) {
            return;
        }
        container.removeAllViews();
        for (String item : keywords) {
            container.addView(createKeywordView(item));
        }
    }

    public final View createKeywordView(String item) {
        View view = SearchUtil.createKeywordView(getContext(), item);
        view.setOnClickListener(new KeywordClickListener(this, item));
        return view;
    }
}
