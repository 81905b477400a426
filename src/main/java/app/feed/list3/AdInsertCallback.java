/*
 * Inserts an ad feed item returned by the ad loader into the fragment's adapter at the requested
 * index; an out-of-range index is reported to Bugly with the adapter's item count, and that ad is
 * dropped.
 */
package app.feed.list3;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.model.Feed;

import app.net.paging.AdLoader;

public class AdInsertCallback implements AdLoader.Callback<Feed> {

  public final FeedScrollListener scrollListener;

  public AdInsertCallback(FeedScrollListener l) {
    scrollListener = l;
  }

  @Override
  public void onResult(int index, Feed item) {
    try {
      scrollListener.fragment.getAdapter().addItemAt(index, item);
    } catch (IndexOutOfBoundsException e) {
      Bugly.postCaughtException(
        new IndexOutOfBoundsException("Find insert Ad index : " + index + ",but list size was :"
      + scrollListener.fragment.getAdapter().getItemCount()));
    }
  }
}
