/*
 * Renders the hot words of a HotWordResponse as a wrapping group of chips and logs chip clicks by
 * position. onInitView must run before binding, because it finds the FlexLayout that showHotWords
 * and createWordView fill. Each chip gets a HotWordClickListener, which calls back into
 * reportClick and then into the shared PageCallback.
 */
package f.j.d.fa.search;

import android.view.View;

import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.model.SearchQuery;
import app.feed.response.HotWordResponse;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import com.dalrario.kwik.search.R;
import com.dalrario.widget.FlexLayout;

import f.j.d.fa.callback.PageCallback;
import f.j.d.fa.search2.SearchLogger;
import f.j.d.fa.search3.SearchUtil;

import java.util.List;

public class HotWordsHolder extends BaseViewHolder<HotWordResponse> {

    public FlexLayout container;

    /**
     * Label passed to SearchLogger with each click; SearchAdapter supplies "search_history".
     */
    public String keyword;

    public PageCallback listener;

    public HotWordsHolder(String keyword, PageCallback listener) {
        this.listener = listener;
        this.keyword = keyword;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        container = (FlexLayout) findView(R.id.item_container);
        container.setHorizontalInterval(DensityUtils.dpToPx(16.0F));
        container.setVerticalInterval(DensityUtils.dpToPx(8.0F));
    }

    public final void showHotWords(List<SearchQuery> hotWords) {
        // An empty or null list returns before removeAllViews, so chips from an earlier bind stay
        // on screen.
        if(CollectionUtils.isEmpty(hotWords)) {
            return;
        }
        container.removeAllViews();
        for (SearchQuery item : hotWords) {
            container.addView(createWordView(item));
        }
    }

    @Override
    public void onBindData(HotWordResponse data, PresenterViewHolder.HolderState helper) {
        super.onBindData(data, helper);
        // Posted to the container's message queue rather than run inline, so the chips are added
        // after the current bind returns.
        container.post(() -> showHotWords(data.getItems()));
    }

    public final View createWordView(SearchQuery word) {
        View view = SearchUtil.createKeywordView(getContext(), word);
        view.setOnClickListener(new HotWordClickListener(this, word));
        return view;
    }

    public final void reportClick(SearchQuery word) {
        HotWordResponse response = getHelper();
        if(response == null || CollectionUtils.isEmpty(response.mHotWords)) {
            return;
        }
        // indexOf matches with equals against mHotWords, and a word that is not found is not
        // logged. The position is 1-based: the third word, at index 2, is sent as 3.
        int index = response.mHotWords.indexOf(word);
        if(index >= 0) {
            SearchLogger.sendTabEvent(keyword, index + 1, word.mKeyword);
        }
    }
}
