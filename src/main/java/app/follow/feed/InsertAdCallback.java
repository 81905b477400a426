/*
 * Receives an ad Feed from AdLoader and inserts it into the fragment's adapter at the index the
 * loader chose. An out-of-range index is reported to Bugly with that index and the current item
 * count instead of crashing.
 */
package app.follow.feed;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.model.Feed;

import app.net.paging.AdLoader;

public class InsertAdCallback implements AdLoader.Callback<Feed> {
    public final FeedLoadMoreScrollListener scrollListener;

    public InsertAdCallback(FeedLoadMoreScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onResult(int index, Feed feed) {
        try {
            scrollListener.fragment.getAdapter().addItemAt(index, feed);
        } catch (IndexOutOfBoundsException e) {
            Bugly.postCaughtException(new IndexOutOfBoundsException("Find insert Ad index : " + index +
                    ",but list size was :" + scrollListener.fragment.getAdapter().getItemCount()));
        }
    }
}
