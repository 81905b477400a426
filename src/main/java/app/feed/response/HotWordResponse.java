/*
 * Presents hot search words from the "list" key as a single page whose hasMore is always false.
 */
package app.feed.response;

import app.feed.model.SearchQuery;
import app.feed.paging.Pageable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotWordResponse implements Pageable<SearchQuery> {

  @SerializedName("list")
  public List<SearchQuery> mHotWords;

  @Override
  public List<SearchQuery> getItems() {
    return mHotWords;
  }

  @Override
  public boolean hasMore() {
    return false;
  }
}
