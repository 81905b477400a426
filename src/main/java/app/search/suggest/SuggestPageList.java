/*
 * Loads completion words for the current query and mode from the search API, then logs the query
 * together with the words each response yields.
 */
package app.search.suggest;

import android.text.TextUtils;

import app.feed.response.SearchSuggestResponse;
import app.net.paging.PagedResponseHandler;
import app.search.api.SearchApiProvider;
import f.j.d.fa.search2.SearchLogger;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public class SuggestPageList extends PagedResponseHandler<SearchSuggestResponse, String> {
  public String query;
  public String lastQuery;
  /**
   * This is the fallback mode, and setMode restores it for null or empty input.
   */
  public String mode = "combine";

  @Override
  public Observable<SearchSuggestResponse> createObservable() {
    // The query is captured when the request starts. applyItems then logs the query that produced
    // these items, even if setQuery changes meanwhile.
    lastQuery = query;
    return SearchApiProvider.getSearchApi()
        .getSuggestions(query, mode)
        .map(new ResponseMapper<>());
  }

  @Override
  public void release() {
    // The base class disposes the request.
    super.release();
  }

  @Override
  public void applyItems(SearchSuggestResponse response, List<String> items) {
    super.applyItems(response, items);
    SearchLogger.sendAssociativeWords(lastQuery, items);
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public void setMode(String mode) {
    this.mode = TextUtils.isEmpty(mode) ? "combine" : mode;
  }
}
