/*
 * Pages photo search results from the search API, 30 per request, adding each page's feeds to the
 * shared list and reporting them. Its request fields come from the ActionCallback methods:
 * onCancel sets the keyword sent, onSubmit sets the search id and onSelect sets the offset, which
 * getCount also returns.
 */
package app.search.video;

import com.dalrario.kwik.model.Feed;

import app.feed.response.CountResponse;
import app.feed2.FeedListPresenter;
import app.search.api.SearchApiProvider;
import f.j.d.fa.callback.ActionCallback;
import f.j.d.fa.search2.SearchReporter;
import app.network.ResponseMapper;
import app.util.CollectionUtils;

import io.reactivex.Observable;

import java.util.List;

public class VideoPageList extends FeedListPresenter<CountResponse> implements ActionCallback {

  public String query;
  public String keyword;
  public int offset;
  public String searchId;

  @Override
  public int getCount() {
    return offset;
  }

  @Override
  public Observable<CountResponse> createObservable() {
    // The first page sends no cursor, and later pages send the cursor of the latest page.
    return SearchApiProvider.getSearchApi()
        .searchPhotos(keyword, searchId, 30, isFirstPage() ? null : getLatestPage().getCursor())
        .map(new ResponseMapper<>());
  }

  @Override
  public boolean hasMore(CountResponse lastResponse) {
    return lastResponse.hasMore();
  }

  @Override
  public void applyItems(CountResponse response, List<Feed> items) {
    super.applyItems(response, items);
    if (isFirstPage()) {
      // On the first page, earlier results are cleared after super has run, so this page replaces
      // them.
      items.clear();
    }

    List<Feed> feeds = response.getItems();
    if (CollectionUtils.isEmpty(feeds)) {
      // An empty page adds nothing and is not reported.
      return;
    }

    for (Feed feed : feeds) {
      items.add(feed);
    }

    SearchReporter.reportVideos(feeds, keyword, offset);
  }

  @Override
  public void onSubmit(String searchId) {
    this.searchId = searchId;
  }

  @Override
  public void onInput(String keyword) {
    this.query = keyword;
  }

  @Override
  public void onSelect(int tabPosition) {
    this.offset = tabPosition;
  }

  @Override
  public void onCancel(String keyword) {
    this.keyword = keyword;
  }
}
