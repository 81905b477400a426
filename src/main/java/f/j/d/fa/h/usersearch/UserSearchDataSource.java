/*
 * Pages user search results from the search API for a keyword, request id and optional filter. The
 * ActionCallback methods store these inputs and the selected source type. createObservable reads
 * them when the next page is requested. Each loaded page is reported with the keyword and source
 * type after the base handler has processed it.
 */
package f.j.d.fa.h.usersearch;

import android.text.TextUtils;

import com.dalrario.kwik.entity.QUser;

import app.feed.response.UserListResponse;
import app.net.paging.PagedResponseHandler;
import app.search.api.SearchApiProvider;
import f.j.d.fa.callback.ActionCallback;
import f.j.d.fa.search2.SearchReporter;
import app.network.ResponseMapper;

import java.util.List;

public class UserSearchDataSource extends PagedResponseHandler<UserListResponse, QUser> implements ActionCallback {

  public String keyword;

  public String searchFilter;

  public String requestId;

  /**
   * Set by onSelect and returned by getCount; UserFollowClickListener maps it to a logged page
   * index type.
   */
  public int sourceType;

  /**
   * The callback names do not match the fields they set. onInput sets the filter, onSubmit the
   * request id, onCancel the keyword, and onSelect the source type.
   */
  @Override
  public void onInput(String input) {
    searchFilter = input;
  }

  @Override
  public void onSubmit(String source) {
    requestId = source;
  }

  @Override
  public void onCancel(String query) {
    keyword = query;
  }

  @Override
  public void onSelect(int action) {
    sourceType = action;
  }

  @Override
  public int getCount() {
    return sourceType;
  }

  @Override
  public io.reactivex.Observable<UserListResponse> createObservable() {
    // An empty filter is sent as null. The cursor is null on the first page or before any page has
    // loaded; otherwise it is the latest page's cursor.
    return SearchApiProvider.getSearchApi()
        .searchUsers(keyword, requestId,
            TextUtils.isEmpty(searchFilter) ? null : searchFilter,
            (isFirstPage() || getLatestPage() == null ? null : getLatestPage().getCursor()), null)
        .map(new ResponseMapper<>());
  }

  /** A keyword's answer stands even when empty (no user matches): it replaces the last keyword's users. */
  @Override
  public boolean isValidResponse(boolean isPullToRefresh, UserListResponse response) {
    return response != null;
  }

  @Override
  public void onPageLoaded(UserListResponse pageResponse) {
    // The superclass runs first, so the page is handled before it is reported.
    super.onPageLoaded(pageResponse);

    SearchReporter.reportUsers(pageResponse.getItems(), keyword, sourceType);
  }
}
