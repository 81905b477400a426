/*
 * Binds one profile grid cell through child presenters for the cover, view badge, type mark and
 * top-video star, and opens the post detail when the cell is clicked. openDetail takes the list
 * from the hosting PostedFeedFragment's data source. It passes the whole data source plus this
 * item's position, so the detail screen opens on the clicked post. It starts the detail activity
 * with a DetailResultCallback and then logs the click.
 */
package app.profile.feed.item;

import com.dalrario.kwik.entity.QUser;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.profile.R;

import java.util.List;

import app.core.data.source.DataSource;
import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.feed.user.FeedUserUtils;
import app.feed.user.FeedUtils;
import app.proxy.ProxyRegistry;
import app.player.page.PhotoPageParams;
import app.profile.card.PostCoverPresenter;
import app.profile.guest.PostedFeedFragment;
import app.profile.feed2.FeedMarkPresenter;
import app.event.stats.ProfileStats;
import app.util.click.ClickBinder;

public class PostItemHolder extends BaseViewHolder<Feed> {

    public PostItemHolder() {
        // Each child presenter is attached to the view with the given id inside the cell layout.
        add(R.id.iv_post_cover, new PostCoverPresenter());
        add(R.id.tv_post_badge, new PostBadgeHolder());
        add(R.id.type_view, new FeedMarkPresenter());
        add(R.id.top_video_view, new EvaluationStarHolder());
    }


    public void openDetail() {
        // The cast requires the holder to be used only inside a PostedFeedFragment.
        PostedFeedFragment fragment = (PostedFeedFragment) getFragment();
        DataSource dataSource = fragment.getPresenter();

        List<Feed> photoList = dataSource.getItems();
        if (photoList != null) {
            // copies the profile owner's relation onto each feed author
            for (Feed photo : photoList) {
                QUser user = FeedUserUtils.convertToQUser(photo.mUser);
                if (fragment.getUser() != null) {
                    user.setRelation(fragment.getUser().getRelation());
                }
            }
        }

        PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(23);
        builder.setShowSinglePage(false);
        builder.setPageList(dataSource);
        // The adapter position becomes the start page, so the detail opens on the clicked post
        // within the list.
        builder.setPageIndex(getPosition());
        builder.setPrePhotoInfo(fragment.getPhotoInfo());
        PhotoPageParams params = builder.build();
        ((BaseActivity) getActivity()).startActivityForCallback(
                ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(params),
                1025,
                new DetailResultCallback(this));

        // The click is logged after the activity is requested, using the photo and user ids of the
        // bound feed.
        ProfileStats.logProfilePhotoClick(FeedUtils.getPhotoId(getModel()), FeedUtils.getUserId(getModel()));

    }

    @Override
    public void onBind(Feed data, PresenterViewHolder.HolderState state) {
        super.onBind(data, state);
        // The click handler is rebound on every bind, so openDetail always uses the current model
        // and position.
        ClickBinder.bind(getView(), o -> openDetail());
    }
}
