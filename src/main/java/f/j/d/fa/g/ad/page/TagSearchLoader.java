package f.j.d.fa.g.ad.page;

import app.feed.model.FeedTagGroup;
import app.feed.response.TagListResponse;
import app.net.paging.PagedResponseHandler;
import app.search.api.SearchApiProvider;
import app.network.ResponseMapper;
import io.reactivex.Observable;

/**
 * Tag source used by the challenge list when ads are off.
 */
public class TagSearchLoader extends PagedResponseHandler<TagListResponse, FeedTagGroup> {
    // Requests the next page of tags, continuing from the cursor of the last loaded page.
    @Override
    public Observable<TagListResponse> createObservable() {
        String cursor = this.isFirstPage() ? null : this.getLatestPage().getCursor();
        // Each page response is passed through ResponseMapper before it reaches the pager.
        return SearchApiProvider.getSearchApi().getRecommendTags(cursor).map(new ResponseMapper<>());
    }
}
