/*
 * Concrete tag-card adapter. It gives type 1 a holder showing TagItemPresenter and type 2 a holder
 * showing TagMorePresenter, matching the types its base assigns.
 */
package feed.tagrecommend.item;

import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import feed.tagrecommend.RecommendTagListAdapter;

public class RecommendTagItemAdapter extends RecommendTagListAdapter {
  @Override
  public BaseViewHolder<Feed> createPresenter(int viewType) {
    BaseViewHolder<Feed> presenter = new BaseViewHolder<>();

    if (viewType == 1) {
      presenter.addPresenter(0, new TagItemPresenter());
    } else if (viewType == 2) {
      presenter.addPresenter(0, new TagMorePresenter());
    }

    // Any other view type returns a holder with no presenter added.
    return presenter;
  }

}
