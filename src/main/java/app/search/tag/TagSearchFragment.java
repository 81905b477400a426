/*
 * Hashtag tab of the search results: it gives SearchResultBaseFragment a TagSearchAdapter and a
 * TagSearchPresenter, and reports the fixed text "tag".
 */
package app.search.tag;

import com.dalrario.kwik.entity.TagItem;

import app.core.data.source.DataSource;
import app.card.base.ItemAdapter;
import app.search.result.SearchResultBaseFragment;

public class TagSearchFragment extends SearchResultBaseFragment<TagItem> {
    @Override
    public ItemAdapter<TagItem> createAdapter() {
        return new TagSearchAdapter();
    }

    @Override
    public DataSource<?, TagItem> createPageList() {
        return new TagSearchPresenter();
    }

    @Override
    public String getText() {
        return "tag";
    }
}
