/*
 * Maps the four kinds of objects that SearchPresenter puts in the list to view types, layouts and
 * holders. getItemViewType tests the item's class, createItemView picks one of two layouts and
 * createPresenter picks the holder. All holders share the PageCallback given here, which
 * SearchFragment sets to itself.
 */
package f.j.d.fa.search;

import android.view.View;
import android.view.ViewGroup;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.feed.response.HotWordResponse;
import app.feed.response.ItemListResult;
import app.util.ViewUtils;

import com.dalrario.kwik.search.R;

import f.j.d.fa.callback.PageCallback;

import search.holders.request.ObjectHolder;
import search.holders.request.ObjectWrapper;

public class SearchAdapter extends ItemAdapter {

    public PageCallback listener;

    public SearchAdapter(PageCallback listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Title types 1 and 3 share the title layout, and content types 2 and 4 share the content
        // layout; any other type gets an empty View.
        switch (viewType) {
            case 1:
            case 3:
                return ViewUtils.inflate(parent, R.layout.list_item_search_history_item_title);
            case 2:
            case 4:
                return ViewUtils.inflate(parent, R.layout.list_item_search_history_item_content);
        }
        return new View(parent.getContext());
    }

    @Override
    public BaseViewHolder createPresenter(int viewType) {
        switch (viewType) {
            case 1:
                return new TrendingTitleHolder(listener);
            case 2:
                return new HotWordsHolder("search_history", listener);
            case 3:
                return new SearchHistoryTitleHolder(listener);
            case 4:
                return new SearchHistoryHolder(listener);
        }
        // Type 0, for an unrecognized item, gets a plain BaseViewHolder.
        return new BaseViewHolder<>();
    }

    @Override
    public int getItemViewType(int position) {
        // SearchPresenter adds items in the order ObjectWrapper, HotWordResponse, ObjectHolder,
        // ItemListResult, which yields types 1, 2, 3 and 4 in sequence.
        Object object = getItems2().get(position);
        if (object instanceof ObjectWrapper) {
            return 1;
        }
        if (object instanceof HotWordResponse) {
            return 2;
        }
        if (object instanceof ObjectHolder) {
            return 3;
        }
        if (object instanceof ItemListResult) {
            return 4;
        }
        return 0;
    }
}
