/*
 * Album adapter whose items are bound by FeedDetailPresenter; it keeps AlbumAdapter's own item
 * view creation.
 */
package app.profile.feed;

import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import profile.notice.AlbumAdapter;
import app.profile.feed2.FeedDetailPresenter;

public class PostFeedAdapter extends AlbumAdapter {
    @Override
    public BaseViewHolder<Feed> createPresenter(int viewType) {
        return new FeedDetailPresenter();
    }
}
