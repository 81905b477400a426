/*
 * Forwards a click on a photo thumbnail to PhotoItemHolder.onFeedClicked with the holder and feed
 * captured when the listener was built.
 */
package app.search.recommend.item;

import android.view.View;

import com.dalrario.kwik.model.Feed;

public class FeedClickListener implements View.OnClickListener {
    public final PhotoItemHolder holder;
    public final Feed feed;

    public FeedClickListener(PhotoItemHolder holder, Feed feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        PhotoItemHolder.onFeedClicked(holder, feed);
    }
}
