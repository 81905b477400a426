/*
 * Paged data source for tag search. Each load searches for the owning fragment's current tag name
 * with a page size of 30, maps the reply through ResponseMapper, and accepts any response that is
 * not null.
 */
package app.tag.search.result;

import com.dalrario.kwik.entity.TagItem;

import app.feed.response.TagSearchResponse;
import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;
import io.reactivex.Observable;

public class TagResultDataSource extends PagedResponseHandler<TagSearchResponse, TagItem> {

  public final TagSearchFragment searchFragment;

  public TagResultDataSource(TagSearchFragment fragment){
    this.searchFragment = fragment;
  }

  @Override
  public Observable<TagSearchResponse> createObservable() {
    // The name is read when each request is built, so a refresh after setTagName searches the new
    // word.
    return ApiClient.getApiService()
        .searchTags(TagSearchFragment.tagNameOf(searchFragment), null, null, 30)
        .map(new ResponseMapper<>());
  }

  /** A word's answer stands even when empty (no tag holds it): it replaces the last word's rows. */
  @Override
  public boolean isValidResponse(boolean isPullToRefresh, TagSearchResponse response) {
    return response != null;
  }

}
