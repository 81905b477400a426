/*
 * Receives a loaded Feed and its target index from AdLoader and wraps it as a DetailFeed. It
 * inserts that item at the same index into the delegate page list and the photo fragment's
 * adapter, so both keep matching positions. An IndexOutOfBoundsException from either insert is
 * reported to Bugly and not rethrown.
 */
package app.detail.photo;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.model.Feed;

import app.net.paging.AdLoader;
import app.detail.feed.DetailDelegatePageList;

/** 在详情页插入feed的反馈 */
public class FeedInsertCallback implements AdLoader.Callback<Feed> {

  public final PhotoDetailFragment2 owner;
  public final DetailDelegatePageList list;

  public FeedInsertCallback(PhotoDetailFragment2 owner, DetailDelegatePageList list) {
    this.owner = owner;
    this.list = list;
  }

  @Override
  public void onResult(int index, Feed result) {
    try {
      DetailFeed detailFeed = new DetailFeed(result);
      // The list is changed before the adapter, and both must accept the same index.
      list.add(index, detailFeed);
      owner.getAdapter().addItemAt(index, detailFeed);
    } catch (IndexOutOfBoundsException e) {
      // The message carries the index and the adapter count, for example index 12 against size 10.
      Bugly.postCaughtException(
          new IndexOutOfBoundsException(
              "Find insert Ad"
                  + " index : "
                  + index
                  + ",but list size was :"
                  + owner.getAdapter().getItemCount()));
    }
  }
}
