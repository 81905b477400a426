/*
 * Adapter for the home liked-feed list that builds a FeedDetailPresenter holder for every view
 * type.
 */
package app.feed.home;

import com.dalrario.kwik.model.Feed;

import app.card.base.BaseViewHolder;
import profile.notice.AlbumAdapter;
import app.profile.feed2.FeedDetailPresenter;

public class HomeFeedCellFactory extends AlbumAdapter {

    @Override
    public BaseViewHolder<Feed> createPresenter(int viewType) {
        return new FeedDetailPresenter();
    }
}
