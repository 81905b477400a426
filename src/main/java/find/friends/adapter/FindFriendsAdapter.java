/*
 * Builds the find-friends list, mapping each item to one of four card kinds by its Feed's
 * operation type and giving each kind its own layout and set of presenters. getItemViewType
 * decides the kind, createItemView inflates the matching layout with a copy of shared layout
 * params, and createPresenter fills a fresh BaseViewHolder through one attach method per kind
 * followed by attachCommonPresenters. tabType goes to the click presenters of photo and default
 * cards, and the listener, when non-null, to a drag presenter on every kind but messages. Default
 * user cards get their image_logo presenter from CardPresenterFactory, so it varies with
 * DeviceConfig.isUVideo.
 */
package find.friends.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Operation;

import app.card.base.BaseViewHolder;
import app.config.test.TestConfig;
import app.dislike.SimilarPhotoReducer;
import app.feed.card.FeedActionPresenter;
import app.feed.card.FeedAvatarPresenter;
import app.feed.card.FeedBadgePresenter;
import app.feed.card.FeedCoverPresenter;
import app.feed.card.FeedCoverPresenter2;
import app.feed.card.FeedDragPresenter;
import app.feed.card.FeedLabelPresenter;
import app.feed.card.FeedTitlePresenter;
import app.feed.card.FeedTitlePresenter2;
import app.feed.card.PhotoClickPresenter;
import app.feed.home2.HomeFeedAdapter;
import app.findfriends.card.ActionClickPresenter;
import app.findfriends.card.AspectCoverPresenter;
import app.findfriends.card.CardBackgroundPresenter;
import app.findfriends.card.CoverPresenter;
import app.findfriends.card.DistanceCard;
import app.findfriends.card.DistancePresenter;
import app.findfriends.card.FeedClickPresenter;
import app.findfriends.card.GradientBackgroundPresenter;
import app.findfriends.card.GroupAvatarPresenter;
import app.findfriends.card.GroupCountPresenter;
import app.findfriends.card.GroupNamePresenter;
import app.findfriends.card.HiButtonCard;
import app.findfriends.card.LastOnlineCard;
import app.findfriends.card.SubAvatarsPresenter;
import app.findfriends.card.UserAvatarPresenter;
import app.findfriends.card.UserNameCard;
import app.util.ViewUtils;
import feed.card.factory.CardPresenterFactory;

public final class FindFriendsAdapter extends HomeFeedAdapter {
    public final int tabType;
    /**
     * May be null; each attach method that uses it checks first and then skips the drag presenter.
     */
    public final SimilarPhotoReducer listener;
    public RecyclerView.LayoutParams itemLayoutParams;

    public FindFriendsAdapter(int tabType, SimilarPhotoReducer listener) {
        this.tabType = tabType;
        this.listener = listener;
        // Template params (MATCH_PARENT width, WRAP_CONTENT height); every item view gets its own
        // copy of it.
        this.itemLayoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view;
        // Any type other than 0, 2 or 3, including -1 for non-Feed items and 1 for user feeds,
        // gets the find-friends photo layout.
        if (viewType == 0) {
            view = ViewUtils.inflate(parent, R.layout.list_item_message_find_friends);
            // A new copy per view, so no two item views share one params object.
            view.setLayoutParams(new RecyclerView.LayoutParams(this.itemLayoutParams));
            return view;
        } else if (viewType == 3) {
            view = ViewUtils.inflate(parent, R.layout.list_item_photo_operation_hashtag_h5);
            view.setLayoutParams(new RecyclerView.LayoutParams(this.itemLayoutParams));
            return view;
        } else if (viewType == 2) {
            view = ViewUtils.inflate(parent, R.layout.list_item_photo_operation);
            view.setLayoutParams(new RecyclerView.LayoutParams(this.itemLayoutParams));
            return view;
        } else {
            view = ViewUtils.inflate(parent, R.layout.list_item_photo_find_friends);
            view.setLayoutParams(new RecyclerView.LayoutParams(this.itemLayoutParams));
            return view;
        }
    }

    /**
     * Message cards, view type 0, are the only kind with no drag presenter and no tabType.
     */
    public final BaseViewHolder attachMessagePresenters(BaseViewHolder viewHolder) {
        viewHolder.addPresenter(R.id.player, new CoverPresenter());
        viewHolder.addPresenter(0, new SubAvatarsPresenter());
        viewHolder.addPresenter(R.id.tv_location, new DistancePresenter());
        viewHolder.addPresenter(R.id.name, new GroupNamePresenter());
        viewHolder.addPresenter(R.id.tv_group_count, new GroupCountPresenter());
        viewHolder.addPresenter(R.id.avatar, new GroupAvatarPresenter());
        viewHolder.addPresenter(R.id.tv_join_in, new GradientBackgroundPresenter());
        viewHolder.addPresenter(R.id.mask_click, new ActionClickPresenter());
        return viewHolder;
    }

    /**
     * View type 3, for H5 and HASH_TAG operations; it shares the badge and optional drag
     * presenters with photo cards but uses the first cover and title presenter versions and adds
     * avatar and action presenters.
     */
    public final BaseViewHolder attachHashtagPresenters(BaseViewHolder viewHolder) {
        viewHolder.addPresenter(0, new FeedBadgePresenter());
        viewHolder.addPresenter(0, new FeedCoverPresenter());
        viewHolder.addPresenter(R.id.avatar, new FeedAvatarPresenter());
        viewHolder.addPresenter(0, new FeedActionPresenter());
        viewHolder.addPresenter(0, new FeedTitlePresenter());
        if (this.listener != null) {
            viewHolder.addPresenter(0, new FeedDragPresenter(this.listener));
        }
        return viewHolder;
    }

    /**
     * View type 2, for PHOTO operations; of the operation kinds, only this one passes tabType to a
     * click presenter.
     */
    public final BaseViewHolder attachPhotoPresenters(BaseViewHolder viewHolder) {
        viewHolder.addPresenter(0, new FeedBadgePresenter());
        viewHolder.addPresenter(0, new FeedTitlePresenter2());
        viewHolder.addPresenter(0, new FeedCoverPresenter2());
        viewHolder.addPresenter(0, new PhotoClickPresenter(this.tabType));
        if (this.listener != null) {
            viewHolder.addPresenter(0, new FeedDragPresenter(this.listener));
        }
        return viewHolder;
    }

    /**
     * View type 1 and any unmatched value; the only kind whose presenters depend on DeviceConfig,
     * through CardPresenterFactory.createPresenter() on the image_logo view.
     */
    public final BaseViewHolder attachDefaultPresenters(BaseViewHolder viewHolder) {
        viewHolder.addPresenter(0, new FeedClickPresenter(this.tabType));
        viewHolder.addPresenter(R.id.player, new AspectCoverPresenter());
        viewHolder.addPresenter(R.id.avatar, new UserAvatarPresenter());
        viewHolder.addPresenter(R.id.mark_view, new CardBackgroundPresenter());
        viewHolder.addPresenter(R.id.name, new UserNameCard());
        viewHolder.addPresenter(R.id.iv_hello, new HiButtonCard());
        viewHolder.addPresenter(R.id.tv_location, new DistanceCard());
        viewHolder.addPresenter(R.id.tv_online_state, new LastOnlineCard());
        viewHolder.addPresenter(R.id.image_logo, CardPresenterFactory.createPresenter());
        if (this.listener != null) {
            viewHolder.addPresenter(0, new FeedDragPresenter(this.listener));
        }
        return viewHolder;
    }

    /**
     * Runs after the kind-specific presenters for every view type; TestConfig.isExpTag() is read
     * when each holder is created, so holders made before and after a flag change can differ.
     */
    public final BaseViewHolder attachCommonPresenters(BaseViewHolder viewHolder) {
        if (TestConfig.isExpTag()) {
            viewHolder.addPresenter(0, new FeedLabelPresenter());
        }
        return viewHolder;
    }

    @Override
    public BaseViewHolder createPresenter(int viewType) {
        // A new holder per call; the branches are ordered differently from createItemView, but
        // each view type maps to the same kind in both.
        BaseViewHolder viewHolder = new BaseViewHolder<>();
        if (viewType == 2) {
            attachPhotoPresenters(viewHolder);
        } else if (viewType == 0) {
            attachMessagePresenters(viewHolder);
        } else if (viewType == 3) {
            attachHashtagPresenters(viewHolder);
        } else {
            attachDefaultPresenters(viewHolder);
        }
        attachCommonPresenters(viewHolder);
        return viewHolder;
    }

    // 0: message, 1: user feed, 2: photo operation, 3: H5 or hashtag operation.
    @Override
    public int getItemViewType(int position) {
        // Non-Feed items return -1, which createItemView and createPresenter both treat as a
        // default user card.
        Object object = getItem(position);
        if (!(object instanceof Feed)) {
            return -1;
        }
        Operation op = ((Feed) object).mOperation;
        // A Feed with no operation, a null mType or a type not listed here falls through to 1;
        // TextUtils.equals handles the null.
        if (op != null) {
            String type = op.mType;
            if (TextUtils.equals(type, "H5") || TextUtils.equals(type, "HASH_TAG")) {
                return 3;
            }
            if (TextUtils.equals(type, "PHOTO")) {
                return 2;
            }
            if (TextUtils.equals(type, "MESSAGE")) {
                return 0;
            }
        }
        return 1;
    }
}
