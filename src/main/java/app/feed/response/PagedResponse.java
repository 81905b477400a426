/*
 * Base class for cursor-paged responses. Gson fills mCursor from "pcursor", each subclass supplies
 * getItems, and hasMore decides from the cursor alone.
 */
package app.feed.response;

import android.text.TextUtils;

import app.feed.paging.PagedList;

import com.google.gson.annotations.SerializedName;

public abstract class PagedResponse<T> implements PagedList<T> {

  @SerializedName("pcursor")
  public String mCursor;

  public String getCursor() {
    return mCursor;
  }

  @Override
  public boolean hasMore() {
    // A null or "" cursor gives false, "no_more" gives false, and any other value such as "abc"
    // gives true.
    return !TextUtils.isEmpty(mCursor) && !"no_more".equals(mCursor);
  }
}
