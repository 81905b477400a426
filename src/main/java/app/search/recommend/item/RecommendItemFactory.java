/*
 * Builds the cells of a recommend list. View type 1 gets a PhotoItemHolder and type 2 a
 * MusicTagMoreHolder. Any other type gets a BaseViewHolder with no child presenter.
 */
package app.search.recommend.item;

import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import feed.tagrecommend.RecommendTagListAdapter;

public class RecommendItemFactory extends RecommendTagListAdapter {
    @Override
    public BaseViewHolder<Feed> createPresenter(int viewType) {
        BaseViewHolder<Feed> presenter = new BaseViewHolder<Feed>();
        if (viewType == 1) {
            presenter.addPresenter(0, new PhotoItemHolder());
        } else if (viewType == 2) {
            presenter.addPresenter(0, new MusicTagMoreHolder());
        }
        return presenter;
    }
}
