/*
 * Grid adapter for profile posts: each cell is inflated from list_item_album_profile and bound by
 * a PostItemHolder, which opens the post detail on click.
 */
package app.profile.feed;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.profile.R;

import app.card.base.BaseViewHolder;
import profile.notice.AlbumAdapter;
import app.profile.feed.item.PostItemHolder;
import app.util.ViewUtils;

public class AlbumFeedAdapter extends AlbumAdapter {

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The layout must contain the view ids that PostItemHolder attaches its child presenters
        // to.
        return ViewUtils.inflate(parent, R.layout.list_item_album_profile);
    }

    @Override
    public BaseViewHolder<Feed> createPresenter(int viewType) {
        return new PostItemHolder();
    }
}
