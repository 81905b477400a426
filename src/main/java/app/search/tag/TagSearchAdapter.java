/*
 * Adapter for hashtag results: each row inflates the tag item layout and gets a TagViewHolder with
 * the source "search_hashtag", which the click listener sends to the search log.
 */
package app.search.tag;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.search.R;

import app.card.base.BaseViewHolder;
import app.card.base.ItemAdapter;
import app.util.ViewUtils;

import java.util.List;

public class TagSearchAdapter extends ItemAdapter<TagItem> {
    @Override
    public void setItems(List<TagItem> items) {
        super.setItems(items);
        // keeps the list under key 1 so a click can look up the item's position
        putExtra(1, items);
    }

    @Override
    public BaseViewHolder<TagItem> createPresenter(int viewType) {
        return new TagViewHolder("search_hashtag");
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate(parent, R.layout.list_item_search_result_item_tag);
    }
}
