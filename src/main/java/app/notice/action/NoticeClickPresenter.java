/*
 * Routes taps on notice rows. bindItem attaches a listener that passes the bound item to
 * onItemClick, which switches on getCount(). Depending on the count it opens the photo detail
 * page, with or without autoplay, the user's profile, or the official account page. For counts 11
 * and 12 it first checks the feed and its author and may show a toast instead. Each opening path
 * logs its own notification stat before starting the page.
 */
package app.notice.action;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.detail.DetailModuleBridge;
import com.dalrario.kwik.module.impl.profile.ProfileModuleBridge;
import com.dalrario.kwik.profile.notice.official.OfficialActivity;
import com.dalrario.kwik.util.ToastUtil;

import app.activity.BaseActivity;
import app.card.base.BaseViewHolder;
import app.card.base.PresenterViewHolder;
import app.entity.CommentItem;
import app.event.stats.NotificationStats;
import app.feed.user.FeedUserUtils;
import app.player.page.PhotoPageParams;
import app.proxy.ProxyRegistry;
import app.ui.drawable.DrawableFactory;

public class NoticeClickPresenter extends BaseViewHolder<CommentItem> {

    /**
     * Does nothing when the item or its feed is null. Otherwise it builds PhotoPageParams from a
     * builder created with 17, adding the feed's photo id, the item's comment and the autoplay
     * flag. It starts the detail intent through the detail module bridge with request code 0 and a
     * null callback.
     */
    public static void openDetail(BaseActivity activity, CommentItem commentItem, boolean autoPlay) {
        Feed retFeed;
        if (commentItem == null) {
            retFeed = null;
        } else {
            retFeed = commentItem.getFeed();
        }
        if (retFeed != null) {
            NotificationStats.logPhotoClick(commentItem);

            PhotoPageParams.PhotoPageParamsBuilder builder = new PhotoPageParams.PhotoPageParamsBuilder(17);
            builder.setPhotoId(retFeed.mPhoto.mId);
            builder.setComment(commentItem.getComment());
            builder.setAutoPlay(autoPlay);
            final PhotoPageParams pageParams = builder.build();

            activity.startActivityForCallback(ProxyRegistry.get(DetailModuleBridge.class).buildDetailIntent(pageParams), 0,
                    null);
        }
    }

    public static void onItemClick(BaseActivity activity, CommentItem commentItem) {
        if (commentItem == null) {
            return;
        }
        // Counts 1, 5 and 13 to 16 open the detail page with autoplay, and 2 and 9 open it
        // without. Counts 4, 6 and 8 open the profile and 10 opens the official page. Any other
        // count is ignored.
        switch (commentItem.getCount()) {
            case 1:
            case 5:
            case 13:
            case 14:
            case 15:
            case 16:
                openDetail(activity, commentItem, true);
                return;
            case 2:
            case 9:
                openDetail(activity, commentItem, false);
                return;
            case 4:
            case 6:
            case 8:
                openProfile(activity, commentItem);
                return;
            case 10:
                openOfficial(activity, commentItem);
                return;
            case 11:
            case 12:
                Feed retFeed = commentItem.getFeed();
                if (retFeed == null) {
                    ToastUtil.normal(R.string.video_delete_by_author_tip);
                    return;
                } else if (retFeed.mUser == null || !retFeed.mUser.mIsPrivacy || retFeed.mUser.mIsFollowed) {
                    openDetail(activity, commentItem, false);
                    return;
                } else {
                    ToastUtil.normal(R.string.follow_author_to_watch_video_tip);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Does not check for a null item; onItemClick reaches it only after its own null check.
     */
    public static void openProfile(BaseActivity activity, CommentItem commentItem) {
        NotificationStats.logProfileClick(commentItem);

        activity.startActivity(ProxyRegistry.get(ProfileModuleBridge.class).buildProfileIntent(commentItem.getUser()));
    }

    public static void openOfficial(BaseActivity activity, CommentItem commentItem) {
        NotificationStats.logOfficialClick();
        // The item's user is converted with FeedUserUtils before the official page is started.
        OfficialActivity.start(activity, FeedUserUtils.convertFromQUser(commentItem.getUser()));
    }

    @Override
    public void bindItem(CommentItem data, PresenterViewHolder.HolderState holderState) {
        super.bindItem(data, holderState);
        // The host activity is cast to BaseActivity, so this holder must live in one.
        getView().setOnClickListener(v -> onItemClick((BaseActivity) getActivity(), data));
        getView().setBackground(DrawableFactory.createArcDrawableBasic(R.color.color_ffffff, 0));
    }
}
